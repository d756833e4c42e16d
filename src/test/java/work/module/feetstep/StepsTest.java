/*
 * Tests step counting end to end. The step screen, CountFootStepActivity, toggles UserStepService
 * from its toolbar and stores the counting flag in StepPreferences, and the settings screen can
 * change that flag and the notification setting. The service turns step-counter readings into
 * today's count and into past days' rows in DayRecordStore. Readings are pushed through the
 * shadowed SensorManager to the listener the service registered, so addCounterSensor runs before
 * any service starts. InputActivity is checked for capping the goal and handing it back to the
 * step screen.
 */
package work.module.feetstep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.abs.workout.fitness.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import work.module.database.DayRecordStore;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StepsTest.DeviceSensorManager.class)
public class StepsTest {
    /** As on a device, registering for a sensor the device lacks fails (Robolectric's default accepts it). */
    @Implements(SensorManager.class)
    public static class DeviceSensorManager extends ShadowSensorManager {
        @Implementation
        @Override
        protected boolean registerListener(SensorEventListener listener, Sensor sensor, int rate) {
            // For a null sensor the base shadow is never called, so no listener is recorded and
            // later events reach nothing.
            return sensor != null && super.registerListener(listener, sensor, rate);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensorManager = (SensorManager) app.getSystemService(SensorManager.class);
    /**
     * read sends its events from this same sensor object, so they match the listener registered
     * for it.
     */
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    /**
     * Starts the screen through its own start helper from a bare activity, so the intent carries
     * whatever that helper adds, then builds the screen from that intent. The controller is
     * returned so a test can pause and resume the screen.
     */
    private ActivityController<CountFootStepActivity> stepScreen() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        CountFootStepActivity.start(main, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(CountFootStepActivity.class, intent).setup();
    }

    private CountFootStepActivity openStepScreen() {
        return stepScreen().get();
    }

    @Before
    public void addCounterSensor() {
        shadowOf(sensorManager).addSensor(counter);
    }

    private UserStepService startCounterService() {
        return Robolectric.buildService(UserStepService.class).create().startCommand(0, 1).get();
    }

    /**
     * The value is the counter's cumulative total, not a delta. Waiting on an empty task queued
     * after the reading lets the reading's work finish first when the executor runs tasks in
     * order. Idling the main looper then delivers any screen update.
     */
    private void read(UserStepService service, int total) throws Exception {
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{total}).setTimestamp(1).build());
        service.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void menuSwitchStartsAndStopsServiceAndSavesFlag() {
        CountFootStepActivity screen = openStepScreen();
        // The status shows R.string.dy while not counting and dx while counting; each press of the
        // switch item toggles both the service and the stored flag.
        assertEquals(screen.getString(R.string.dy), screen.statusView.getText().toString());

        screen.toolbar.getMenu().performIdentifierAction(R.id.action_switch, 0);
        assertEquals(UserStepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(StepPreferences.isCounting(app));
        assertEquals(screen.getString(R.string.dx), screen.statusView.getText().toString());

        screen.toolbar.getMenu().performIdentifierAction(R.id.action_switch, 0);
        assertEquals(UserStepService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(StepPreferences.isCounting(app));
    }

    @Test
    public void stepScreenShowsCountingSwitchedInSettings() {
        ActivityController<CountFootStepActivity> controller = stepScreen();
        CountFootStepActivity screen = controller.get();
        screen.toolbar.getMenu().performIdentifierAction(R.id.action_switch, 0);
        screen.toolbar.getMenu().performIdentifierAction(R.id.action_more, 0);
        // The step screen is paused while settings is on top and resumed afterwards; after the
        // resume it shows the flag that settings turned off.
        controller.pause();
        UserSetStepActivity settings = Robolectric.buildActivity(UserSetStepActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.rl_switch).performClick();
        assertFalse(StepPreferences.isCounting(app));

        controller.resume();
        assertEquals(screen.getString(R.string.dy), screen.statusView.getText().toString());
        screen.toolbar.getMenu().performIdentifierAction(R.id.action_switch, 0);
        assertTrue(StepPreferences.isCounting(app));
    }

    @Test
    public void refusedStepNotificationRestartsStoppedService() {
        CountFootStepActivity screen = openStepScreen();
        screen.toolbar.getMenu().performIdentifierAction(R.id.action_switch, 0);
        // Drops the start intent from the switch, so the later getNextStartedService returns only
        // the restart.
        shadowOf(app).getNextStartedService();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        screen.toolbar.getMenu().performIdentifierAction(R.id.action_more, 0);
        UserSetStepActivity settings = Robolectric.buildActivity(UserSetStepActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        // With system notifications disabled, the notification row stops the service, starts it
        // again and stores the setting as off; the stop is checked before the start.
        settings.findViewById(R.id.rl_notification).performClick();
        assertEquals(UserStepService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(UserStepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(StepPreferences.isNotificationEnabled(app));
    }

    @Test
    public void counterReadingsCountFromFirstReadingAndShowOnStepScreen() throws Exception {
        CountFootStepActivity screen = openStepScreen();
        UserStepService service = startCounterService();
        // The first reading only sets the baseline, so 5000 shows 0 and 5123 shows 5123 - 5000 =
        // 123. That count is also saved, and a newly opened screen reads it back.
        read(service, 5000);
        assertEquals("0", text(screen, R.id.steps_count));
        read(service, 5123);

        assertEquals("123", text(screen, R.id.steps_count));
        assertEquals(123, StepPreferences.getTodaySteps(app));
        assertEquals("123", text(openStepScreen(), R.id.steps_count));
    }

    @Test
    public void newDayStoresYesterdayAndRestartsCount() throws Exception {
        UserStepService service = startCounterService();
        read(service, 800);
        read(service, 1100);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Backdating the service's last reading time makes the next reading start a new day. The
        // 300 counted so far (1100 - 800) goes to yesterday's day_record row, and today restarts
        // at 0 with 1150 as the new baseline, so 1190 then gives 40.
        UserStepService.setLastTime(service, yesterday);

        read(service, 1150);
        assertEquals(0, StepPreferences.getTodaySteps(app));
        read(service, 1190);
        assertEquals(40, StepPreferences.getTodaySteps(app));
        Cursor cursor = DayRecordStore.getInstance(app).getReadableDatabase().rawQuery(
                "SELECT steps FROM day_record WHERE day = ?",
                new String[]{new SimpleDateFormat("yyyyMMdd", Locale.US).format(yesterday.getTime())});
        assertTrue(cursor.moveToFirst());
        assertEquals(300, cursor.getInt(0));
        cursor.close();
    }

    @Test
    public void serviceRestartSameDayGoesOnFromSavedCount() throws Exception {
        ServiceController<UserStepService> first = Robolectric.buildService(UserStepService.class).create();
        read(first.get(), 100);
        read(first.get(), 160);
        // The first service counts 60 (160 - 100) and is destroyed. The second takes 9000 as its
        // baseline and adds to the saved 60, so 9010 gives 70.
        first.destroy();
        UserStepService second = startCounterService();
        read(second, 9000);
        read(second, 9010);
        assertEquals(70, StepPreferences.getTodaySteps(app));
    }

    @Test
    public void goalInputCapsAt300000() {
        CountFootStepActivity screen = openStepScreen();
        screen.findViewById(R.id.steps_goal).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        InputActivity input = Robolectric.buildActivity(InputActivity.class, intent).setup().get();

        // Typing 480000 is replaced at once by the cap of 300000, with the progress view set to
        // 25000; save then stores the capped goal.
        input.goalEditText.setText("480000");
        assertEquals("300000", input.goalEditText.getText().toString());
        assertEquals(25000, input.progressView.getProgress());
        input.findViewById(R.id.steps_goal_save).performClick();
        assertEquals(300000, StepPreferences.getGoal(app));

        // Passing the same intent lets the shadow match the pending request, and RESULT_OK makes
        // the step screen reformat its goal text with the new value.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(screen.getString(R.string.steps_goal, 300000), text(screen, R.id.steps_goal));
    }
}
