package work.module.homepage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import work.module.advisory.StatementActivity;
import work.module.database.DayRecordStore;
import work.module.inssetting.UserSetActivity;
import work.module.remind.AddAttentionActivity;
import work.module.remind.ReminderManager;
import unnamed.AlarmSetting;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShotTmpTest {
    static void shot(Activity a, String n) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/" + n + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofMillis(Calendar.getInstance().getTimeInMillis() - SystemClock.uptimeMillis()));
        DayRecordStore s = DayRecordStore.getInstance(RuntimeEnvironment.getApplication());
        s.addExercise(600, 50f); s.addExercise(700, 30f);
        AlarmSetting a = ReminderManager.createReminder(null, "Morning"); a.hour = 7; a.minute = 30; a.getRepeat().setBitmask(0b0111110);
        ReminderManager.getInstance().save(a);
        shot(Robolectric.buildActivity(StatementActivity.class).setup().get(), "r-report");
        shot(Robolectric.buildActivity(UserSetActivity.class).setup().get(), "r-settings");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddAttentionActivity.class).putExtra("REMINDER_ID", a.getId());
        shot(Robolectric.buildActivity(AddAttentionActivity.class, i).setup().get(), "r-add");
    }
}
