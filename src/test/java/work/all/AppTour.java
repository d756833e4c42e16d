/*
 * Drives the app screen by screen: tour opens the welcome screen from the launcher intent, clicks
 * one control and hands the source activity to next, which picks up the intent that click started
 * and builds the target activity from it. show then runs pending main-thread work, prints the
 * visible texts and writes the decor view as a PNG named after the step. Each click must come
 * before its next call. The main screen stays the source for the report, settings, steps and
 * course screens, since each of them is started from it.
 */
package work.all;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.abs.workout.fitness.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import work.module.homepage.ItemBean;
import work.module.start.WelcomeActivity;

/**
 * The README's start command: starts the app from its launcher intent under Robolectric, goes on as a new user
 * would, prints each screen's visible texts and writes a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTour {

    @Test
    public void tour() throws Exception {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = show("1-welcome", Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get());
        welcome.findViewById(R.id.splash_enter_btn).performClick();
        // getNextStartedActivity removes the intent it returns, so each later next(main) sees only
        // the screen its own click started.
        Activity main = show("2-main", next(welcome));
        main.findViewById(R.id.btn_main_statistic).performClick();
        show("3-report", next(main));
        main.findViewById(R.id.btn_main_setting).performClick();
        show("4-settings", next(main));
        main.findViewById(R.id.layout_main_steps).performClick();
        show("5-steps", next(main));
        find(main.getWindow().getDecorView(), ItemBean.class).performClick();
        Activity course = show("6-course", next(main));
        course.findViewById(R.id.course_btn_start).performClick();
        show("7-training", next(course));
    }

    /**
     * Searches depth first, parent before children, and returns the first view whose tag is an
     * instance of the class and that is shown, meaning it and every ancestor are visible. Returns
     * null when none matches.
     */
    private static View find(View view, Class<?> tag) {
        if (tag.isInstance(view.getTag()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns at once if the click already started an activity. Otherwise it waits up to 250
     * rounds of 20 ms, about five seconds, idling the main looper each round so results posted
     * from a background thread can start the screen. If nothing has started by then, the null
     * intent is dereferenced, which throws and ends the tour.
     */
    private static Activity next(Activity from) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Opening a day checks the media on a background thread first.
        for (int i = 0; intent == null && i < 250; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            intent = shadowOf(from).getNextStartedActivity();
        }
        String name = intent.getComponent().getClassName();
        try {
            // Builds the target with the same intent so its extras reach the new screen;
            // asSubclass throws if the named class is not an Activity.
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity show(String name, Activity activity) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    /**
     * Skips hidden subtrees whole. Appends each non-empty TextView text as " [text]" in view-tree
     * order; buttons are included, since Button extends TextView.
     */
    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
