/*
 * Robolectric tests drive reminders end to end: adding one through the settings screen and
 * AddAttentionActivity, listing it, switching it off and deleting it, firing it through
 * UserRemindCallReceiver, rescheduling on boot, tapping its notification, the NotifyBarReceiver
 * path and the reminder offer on leaving the main page. ReminderManager is a process-wide
 * singleton and the alarm shadow is shared, so both are emptied before each test. Expected trigger
 * times come from the real clock through expected(), and alarm times are compared within 2
 * seconds.
 */
package work.module.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.abs.workout.fitness.R;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AlarmSetting;
import work.module.feetstep.CountFootStepActivity;
import work.module.homepage.MainPageActivity;
import work.module.remind.notify.NotifyBarReceiver;
import work.module.inssetting.UserSetActivity;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private Application app;
    private AlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Removing first and then resetting the shadow leaves no stored reminder and no scheduled
        // alarm from an earlier test.
        ReminderManager.getInstance().getReminders().forEach(a -> ReminderManager.getInstance().remove(a.getId()));
        ShadowAlarmManager.reset();
    }

    /** hh:mm on the first day from today that is chosen (any when none) and still ahead. */
    private static long expected(int hour, int minute, int... calendarDays) {
        Calendar c = Calendar.getInstance();
        // Today's date at hour:minute with seconds and milliseconds zeroed, so the result is a
        // whole minute.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Moves forward a day at a time until the time is after now and on a chosen day; with no
        // days every day counts, so a passed time becomes tomorrow. Called on a Wednesday at 10:00
        // for 07:30 Monday and Thursday, it stops on Thursday 07:30.
        while (!c.after(Calendar.getInstance()) || !chosen(c, calendarDays)) {
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        return c.getTimeInMillis();
    }

    private static boolean chosen(Calendar c, int[] days) {
        boolean any = days.length == 0;
        for (int d : days) any |= c.get(Calendar.DAY_OF_WEEK) == d;
        return any;
    }

    private void assertAlarmAt(long when) {
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // The 2-second tolerance covers the clock moving between scheduling and computing the
        // expected time.
        assertEquals(when, shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs(), 2000);
    }

    /** Adds a reminder through the settings' add button and AddAttentionActivity. */
    private UserSetActivity addReminder(String label, int hour, int minute, int... calendarDays) {
        UserSetActivity settings = Robolectric.buildActivity(UserSetActivity.class).setup().get();
        // The add button starts AddAttentionActivity for a result; capturing that intent lets the
        // test build the screen and later return its result to settings.
        settings.findViewById(R.id.setting_btn_add_reminder).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        AddAttentionActivity add = Robolectric.buildActivity(AddAttentionActivity.class, intent).setup().get();
        // Called directly with a null picker, so no time picker dialog is shown.
        add.onTimeSet(null, hour, minute);
        ViewGroup days = add.findViewById(R.id.reminder_repeat_layout);
        // Child d - 1 is clicked for Calendar day d, so the test takes the repeat row's children
        // to run Sunday first.
        for (int d : calendarDays) days.getChildAt(d - 1).performClick();
        ((TextView) add.findViewById(R.id.reminder_edit_label)).setText(label);
        ViewGroup toolbar = add.findViewById(R.id.toolbar);
        // The last toolbar child is clicked as the save action; the screen must then be finishing.
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();
        assertTrue(add.isFinishing());
        // Delivers the add screen's result code to settings as if AddAttentionActivity had
        // returned to it.
        shadowOf(settings).receiveResult(intent, shadowOf(add).getResultCode(), null);
        return settings;
    }

    private View row(UserSetActivity settings, String label) {
        ViewGroup list = settings.findViewById(R.id.setting_reminder_content);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.alarm_row_label)).getText().toString())) return row;
        }
        // Null when no row has the label, which the delete test uses to check the row is gone.
        return null;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void fire(AlarmSetting alarm) {
        // The action and id key come from the receiver's companion; setPackage keeps the broadcast
        // to this app.
        app.sendBroadcast(new Intent(UserRemindCallReceiver.Companion.getAlarmReceivedAction())
                .setPackage(app.getPackageName()).putExtra(UserRemindCallReceiver.Companion.getAlarmIdKey(), alarm.getId()));
        // Idling the main looper runs the receiver before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addedReminderIsListedScheduledSwitchedOffAndDeleted() {
        UserSetActivity settings = addReminder("legs", 7, 30, Calendar.MONDAY, Calendar.THURSDAY);
        View row = row(settings, "legs");
        // The row shows zero-padded time and short day names in Calendar order.
        assertEquals("07:30 Mon Thu", ((TextView) row.findViewById(R.id.alarm_row_time)).getText() + " "
                + ((TextView) row.findViewById(R.id.alarm_row_days)).getText());
        assertAlarmAt(expected(7, 30, Calendar.MONDAY, Calendar.THURSDAY));

        // Switching the row off must cancel its alarm and clear checked.
        row.findViewById(R.id.alarm_row_switch).performClick();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertFalse(ReminderManager.getInstance().getReminders().get(0).checked);

        row.performLongClick();
        // The test expects the dialog's btn_cancel to remove the reminder and its row.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertNull(row(settings, "legs"));
        assertTrue(ReminderManager.getInstance().getReminders().isEmpty());
    }

    @Test
    public void alarmPostsNotificationAndSetsNext() {
        addReminder("a", 8, 30, 1, 2, 3, 4, 5, 6, 7);
        // 8 + 30 and 9 + 29 are both 38.
        addReminder("b", 9, 29, 1, 2, 3, 4, 5, 6, 7);
        // Clears alarms set while adding, so only those set by firing are counted.
        ShadowAlarmManager.reset();
        ReminderManager.getInstance().getReminders().forEach(this::fire);
        // Each keeps its notification, though their hour + minute sums agree.
        assertEquals(2, shadowOf(notifications()).getAllNotifications().size());
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        // Both repeat daily, so the next alarm is whichever of 08:30 and 09:29 comes first from
        // now.
        assertEquals(Math.min(expected(8, 30), expected(9, 29)), shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs(), 2000);
    }

    @Test
    public void firedOneOffIsSwitchedOff() {
        addReminder("once", 6, 0);
        AlarmSetting alarm = ReminderManager.getInstance().getReminders().get(0);
        assertAlarmAt(expected(6, 0));
        // Delivered late: its date has passed.
        alarm.time -= 2 * 24 * 3600_000L;
        fire(alarm);
        // A one-off whose time has passed is switched off when fired and no new alarm is set.
        assertFalse(ReminderManager.getInstance().findAlarm(alarm.getId()).checked);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void bootReschedulesEnabledReminders() {
        addReminder("on", 21, 15, Calendar.SATURDAY);
        UserSetActivity settings = addReminder("off", 5, 45, Calendar.SUNDAY);
        // Only "off" is switched off before the boot broadcast.
        row(settings, "off").findViewById(R.id.alarm_row_switch).performClick();
        // Clears alarms from adding, so assertAlarmAt sees only what the boot receiver schedules:
        // exactly one, the Saturday reminder.
        ShadowAlarmManager.reset();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertAlarmAt(expected(21, 15, Calendar.SATURDAY));
    }

    @Test
    public void notificationTapOpensMainPage() throws Exception {
        // Day 2 is Calendar.MONDAY.
        addReminder("tap", 12, 0, 2);
        fire(ReminderManager.getInstance().getReminders().get(0));
        // Sending the notification's PendingIntent and idling starts the activity it wraps.
        shadowOf(notifications()).getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void openAppNotificationOpensStepScreenOverMainPage() {
        app.sendBroadcast(new Intent(NotifyBarReceiver.Companion.getNotifyBarAction())
                .setPackage(app.getPackageName()).putExtra("extra_msg_action_type", 3));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), started.getComponent().getClassName());
        // Building the main page from the started intent hands it that intent's extras.
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class, started).setup().get();
        assertEquals(CountFootStepActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingMainPageOffersReminder() {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // The first back press shows a dialog instead of finishing.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reminder_btn_set).performClick();
        assertEquals(AddAttentionActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onBackPressed();
        // Cancelling the dialog on a second back press lets the main page finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reminder_btn_cancel).performClick();
        assertTrue(main.isFinishing());
    }
}
