/*
 * One test launches the app twice through WelcomeActivity. The first launch shows the policy text,
 * a selected checkbox and an enter button; unchecking disables enter, and entering opens
 * MainPageActivity and finishes the splash. The second launch hides those views and moves on to
 * MainPageActivity only when the splash animation ends, within 2 seconds of looper time, so
 * acceptance on the first launch must be kept by the app between the two.
 */
package work.module.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.abs.workout.fitness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import work.all.MainApp;
import work.module.homepage.MainPageActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    @Test
    public void firstLaunchThroughPolicyThenSecondThroughSplash() {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent must resolve to WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);

        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Runs work posted during setup before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        View check = first.findViewById(R.id.splash_btn_checkbox);
        View enter = first.findViewById(R.id.splash_enter_btn);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.splash_txt_policy).getVisibility());
        // The checkbox starts selected; one click deselects it and disables enter, a second
        // selects it again.
        assertTrue(check.isSelected());
        check.performClick();
        assertFalse(enter.isEnabled());
        check.performClick();
        enter.performClick();
        assertEquals(MainPageActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Without the policy, the splash animation ending is the only way on.
        WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Two seconds of looper time let the splash animation end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, second.findViewById(R.id.splash_enter_btn).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.splash_btn_checkbox).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.splash_txt_policy).getVisibility());
        assertEquals(MainPageActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }
}
