package work.module.homepage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import com.abs.workout.fitness.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import unnamed.ReminderDialog;

@RunWith(RobolectricTestRunner.class)
public class QuitTmpTest {
    @Test
    public void quit() {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ReminderDialog);
        assertFalse(main.isFinishing());
        d.findViewById(R.id.dialog_reminder_btn_set).performClick();
        assertEquals("work.module.remind.AddAttentionActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        MainPageActivity main2 = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        unnamed.ReminderDataStore.getInstance().setShowCount(0);
        main2.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reminder_btn_cancel).performClick();
        assertTrue(main2.isFinishing());
    }
}
