/*
 * Gives static access to one preference file, shared across processes, for the step screens and
 * the counting service. It holds the counting switch, the notification switch, the goal, and the
 * service's last saved time and count. getTodaySteps reports the saved count only while its saved
 * time is today.
 */
package work.module.feetstep;

import android.content.Context;
import android.content.SharedPreferences;

import com.calleto.android.DateHelper;
import com.calleto.android.MultiprocessSharedPreferences;

/**
 * The step counter's settings and the service's saved count, kept through MultiprocessSharedPreferences.
 */
public final class StepPreferences {
    /**
     * Goal used while none has been saved.
     */
    static final int DEFAULT_GOAL = 6000;

    private static SharedPreferences prefs(Context context) {
        // A new wrapper is built on every call, so each read goes back to the shared store.
        return new MultiprocessSharedPreferences(context, "step_prefs");
    }

    public static boolean isCounting(Context context) {
        return prefs(context).getBoolean("counting", false);
    }

    public static void setCounting(Context context, boolean counting) {
        prefs(context).edit().putBoolean("counting", counting).apply();
    }

    public static boolean isNotificationEnabled(Context context) {
        return prefs(context).getBoolean("notification", false);
    }

    public static void setNotificationEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("notification", enabled).apply();
    }

    public static int getGoal(Context context) {
        return prefs(context).getInt("goal", DEFAULT_GOAL);
    }

    public static void setGoal(Context context, int goal) {
        prefs(context).edit().putInt("goal", goal).apply();
    }

    /** Time of the service's count start and today's steps at its last reading. */
    static void saveState(Context context, long lastTime, int todaySteps) {
        // Both keys go in one edit, so they are applied together.
        prefs(context).edit().putLong("last_time", lastTime).putInt("today_steps", todaySteps).apply();
    }

    /** The saved count if it was started today, else 0. */
    public static int getTodaySteps(Context context) {
        SharedPreferences p = prefs(context);
        // A missing time reads as 0, which is not today. A count last saved on an earlier day
        // reads as 0 until the service saves again today.
        return DateHelper.isToday(p.getLong("last_time", 0)) ? p.getInt("today_steps", 0) : 0;
    }
}
