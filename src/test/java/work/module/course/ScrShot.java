package work.module.course;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import unnamed.CourseItem2;
import unnamed.CourseResDataManager;
import unnamed.Exercise;
import work.module.homepage.MainPageActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScrShot {
    static void shot(String name, Activity a) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        new File("/tmp/scr").mkdirs();
        try (FileOutputStream out = new FileOutputStream("/tmp/scr/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    @Test public void shots() throws Exception {
        CourseItem2 c = CourseResDataManager.getManager().findCourse(1);
        for (int i = 0; i < 2; i++) for (Exercise e : c.getLessons().get(i).getExercises()) e.setEndTime(1);
        c.getLessons().get(3).getExercises().get(0).setEndTime(1);
        MainPageActivity m = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) m.findViewById(com.abs.workout.fitness.R.id.main_vp)).setCurrentItem(1, false);
        shot("main", m);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class)
            .putExtra(CourseResDataManager.getCourseIdKey(), 1).putExtra(CourseResDataManager.getPhaseIdKey(), 1).putExtra("key_phase_index", 1);
        shot("course", Robolectric.buildActivity(CourseActivity.class, it).setup().get());
        Intent it2 = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class)
            .putExtra(CourseResDataManager.getCourseIdKey(), 1).putExtra(CourseResDataManager.getPhaseIdKey(), 0).putExtra("key_phase_index", 0);
        shot("course0", Robolectric.buildActivity(CourseActivity.class, it2).setup().get());
    }
}
