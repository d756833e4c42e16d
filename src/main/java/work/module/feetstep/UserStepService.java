/*
 * Counts steps in a service. onCreate restores today's saved count and creates the notification
 * channel on Android O and later. It then listens to the step counter sensor and falls back to the
 * accelerometer if that sensor does not start. Each reading becomes a StepUpdateTask on a single
 * worker thread. The task works on the shared counters through the static accessors and the shared
 * lock. saveState stores the count and refreshes the ongoing notification when the service is in
 * the foreground. Foreground mode is entered only when the notification setting is on.
 */
package work.module.feetstep;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.abs.workout.fitness.R;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActivityTracker;
import work.module.remind.notify.NotifyBarKeys;

/**
 * Counts steps with the step sensors (accelerometer as fallback); each reading runs a StepUpdateTask on one worker.
 */
public class UserStepService extends Service implements StepListener {
    private static final int NOTIFICATION_ID = 1101;

    /**
     * Shared with StepUpdateTask through getLock, so counter updates and the reads around them are
     * serialized.
     */
    private final Object lock = new Object();
    /**
     * A single thread applies readings one at a time, in the order they arrive.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    private StepSensorBase sensor;
    private boolean foreground;
    private int sensorSteps;
    private int baseSteps;
    private int extraSteps;
    private int todaySteps;
    /**
     * saveState reads this time, so it must be set before saveState runs.
     */
    private Calendar lastTime;

    @Override
    public void onCreate() {
        super.onCreate();
        // A restart on the same day goes on from the saved count.
        extraSteps = todaySteps = StepPreferences.getTodaySteps(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Channel "steps" is used by both the ongoing notification and the goal notification.
            manager.createNotificationChannel(new NotificationChannel("steps", getString(R.string.steps_title), NotificationManager.IMPORTANCE_LOW));
        }
        sensor = new StepCounterSensor(this, this);
        // The accelerometer fallback is started without checking its result.
        if (!sensor.startListening()) {
            sensor = new StepAccelerationSensor(this, this);
            sensor.startListening();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (StepPreferences.isNotificationEnabled(this)) {
            // This flag makes saveState repost the ongoing notification with the new count.
            foreground = true;
            startForeground(NOTIFICATION_ID, buildNotification());
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                // Event 4 is dispatched when the app's system notifications are switched off.
                ActivityTracker.instance.dispatch(4);
            }
        }
        // The system may recreate the service after killing it; onCreate then restores today's
        // count.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sensor.stopListening();
        // Queued step tasks still run, but no new ones are accepted.
        executor.shutdown();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStepsChanged(int value) {
        // The sensor callback only queues the work; the count is updated on the executor thread.
        executor.execute(new StepUpdateTask(this, value));
    }

    private Notification buildNotification() {
        // A tap opens the step screen through NotifyBarReceiver (type 3).
        Intent intent = new Intent(NotifyBarKeys.INSTANCE.getNotifyBarAction()).setPackage(getPackageName())
                .putExtra("extra_msg_action_type", 3);
        // The title shows todaySteps as of this build. FLAG_UPDATE_CURRENT keeps one pending
        // intent for this request code and updates its extras.
        return new NotificationCompat.Builder(this, "steps")
                .setSmallIcon(R.drawable.ec)
                .setContentTitle(getString(R.string.steps_today, todaySteps))
                .setOngoing(true)
                .setContentIntent(PendingIntent.getBroadcast(this, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
    }

    static Object getLock(UserStepService s) {
        return s.lock;
    }

    static int getSensorSteps(UserStepService s) {
        return s.sensorSteps;
    }

    static void setSensorSteps(UserStepService s, int steps) {
        s.sensorSteps = steps;
    }

    static Calendar getLastTime(UserStepService s) {
        return s.lastTime;
    }

    static void setLastTime(UserStepService s, Calendar time) {
        s.lastTime = time;
    }

    static int getBaseSteps(UserStepService s) {
        return s.baseSteps;
    }

    static void setBaseSteps(UserStepService s, int steps) {
        s.baseSteps = steps;
    }

    static int getExtraSteps(UserStepService s) {
        return s.extraSteps;
    }

    static void setExtraSteps(UserStepService s, int steps) {
        s.extraSteps = steps;
    }

    static int getTodaySteps(UserStepService s) {
        return s.todaySteps;
    }

    static void setTodaySteps(UserStepService s, int steps) {
        s.todaySteps = steps;
    }

    /** Keeps today's count for a restart and refreshes the ongoing notification. */
    static void saveState(UserStepService s) {
        // Stores lastTime and today's count, then reposts the ongoing notification only when the
        // service is in the foreground.
        StepPreferences.saveState(s, s.lastTime.getTimeInMillis(), s.todaySteps);
        if (s.foreground) {
            NotificationManagerCompat.from(s).notify(NOTIFICATION_ID, s.buildNotification());
        }
    }

    static int getTargetSteps(UserStepService s) {
        // Read from preferences on each call, so a goal saved in the editor applies to the next
        // reading.
        return StepPreferences.getGoal(s);
    }

    static void onTargetReached(UserStepService s) {
        // Id NOTIFICATION_ID + 1 keeps the goal message apart from the ongoing one, and it clears
        // when tapped.
        NotificationManagerCompat.from(s).notify(NOTIFICATION_ID + 1, new NotificationCompat.Builder(s, "steps")
                .setSmallIcon(R.drawable.ec)
                .setContentTitle(s.getString(R.string.steps_goal_reached, s.todaySteps))
                .setAutoCancel(true)
                .build());
    }
}
