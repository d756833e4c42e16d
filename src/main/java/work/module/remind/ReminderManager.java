/*
 * Keeps reminders as a Gson JSON list under "list" in the "reminders" preferences file, cached in
 * memory and loaded lazily by list(). save and remove change the cache, write it back sorted
 * through store, then set or cancel the touched reminder's alarm through the static scheduleNext,
 * whose PendingIntent is keyed by the reminder id.
 */
package work.module.remind;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import unnamed.AlarmSetting;
import work.all.MainApp;

/** Keeps the reminders (SharedPreferences, Gson) sorted by time and schedules their alarms. */
public class ReminderManager {
    /**
     * Main-thread handler to which reloadAll posts its RefreshRunnable.
     */
    final Handler refreshHandler = new Handler(Looper.getMainLooper());
    private List<AlarmSetting> reminders;

    ReminderManager() {
    }

    public static ReminderManager getInstance() {
        return SingletonHolder.instance;
    }

    /** A new reminder at the current time, switched on, firing once. */
    public static AlarmSetting createReminder(Context context, String label) {
        // Only the hour and minute are copied from now; save sets the seconds to zero.
        Calendar now = Calendar.getInstance();
        AlarmSetting alarm = new AlarmSetting();
        alarm.hour = now.get(Calendar.HOUR_OF_DAY);
        alarm.minute = now.get(Calendar.MINUTE);
        alarm.label = label;
        alarm.checked = true;
        return alarm;
    }

    private static SharedPreferences prefs() {
        return MainApp.getContext().getSharedPreferences("reminders", Context.MODE_PRIVATE);
    }

    void reload() {
        // An empty or never-written store reads as "[]", which gives an empty list.
        List<AlarmSetting> list = new Gson().fromJson(prefs().getString("list", "[]"),
                new TypeToken<List<AlarmSetting>>() { }.getType());
        Collections.sort(list, new ReminderTimeComparator(this));
        reminders = list;
    }

    private List<AlarmSetting> list() {
        // The first caller triggers reload; later calls share the cached list.
        if (reminders == null) {
            reload();
        }
        return reminders;
    }

    public List<AlarmSetting> getReminders() {
        // A copy, so callers cannot reorder or shrink the cache; the AlarmSetting objects in it
        // are the cached ones.
        return new ArrayList<>(list());
    }

    public AlarmSetting findAlarm(long id) {
        for (AlarmSetting alarm : list()) {
            if (alarm.getId() == id) {
                return alarm;
            }
        }
        return null;
    }

    public void save(AlarmSetting alarm) {
        // Id 0 marks a new reminder, which gets the largest stored id plus one: with 3 and 7
        // stored it becomes 8, with none stored it becomes 1.
        if (alarm.id == 0) {
            for (AlarmSetting other : list()) {
                alarm.id = Math.max(alarm.id, other.id);
            }
            alarm.id++;
        }
        // A one-off reminder gets the next time its hour and minute come round: at 10:30, an 11:00
        // reminder gets today, while 9:00, or 10:30 itself, is not after now and moves to
        // tomorrow.
        if (!alarm.getRepeat().isRepeating()) {
            Calendar at = Calendar.getInstance();
            at.set(Calendar.HOUR_OF_DAY, alarm.hour);
            at.set(Calendar.MINUTE, alarm.minute);
            at.set(Calendar.SECOND, 0);
            at.set(Calendar.MILLISECOND, 0);
            if (!at.after(Calendar.getInstance())) {
                at.add(Calendar.DAY_OF_YEAR, 1);
            }
            alarm.time = at.getTimeInMillis();
        }
        // findAlarm goes through list(), so the cache is loaded before reminders is used directly
        // below; removing the old entry first keeps one entry per id, even when alarm is the very
        // object findAlarm returns.
        AlarmSetting old = findAlarm(alarm.id);
        if (old != null) {
            reminders.remove(old);
        }
        reminders.add(alarm);
        store();
        scheduleNext(MainApp.getContext(), alarm);
    }

    public void remove(long id) {
        AlarmSetting alarm = findAlarm(id);
        if (alarm == null) {
            return;
        }
        reminders.remove(alarm);
        store();
        // Switched off after removal so that scheduleNext cancels its alarm rather than setting
        // it.
        alarm.checked = false;
        scheduleNext(MainApp.getContext(), alarm);
    }

    private void store() {
        // Sorted before each write so the stored JSON keeps the comparator's order; apply writes
        // to disk asynchronously.
        Collections.sort(reminders, new ReminderTimeComparator(this));
        prefs().edit().putString("list", new Gson().toJson(reminders)).apply();
    }

    /** Reloads the stored reminders and schedules the enabled ones (after boot). */
    public void reloadAll() {
        refreshHandler.post(new RefreshRunnable(this));
    }

    public void scheduleNext() {
        for (AlarmSetting alarm : list()) {
            scheduleNext(MainApp.getContext(), alarm);
        }
    }

    /** Sets the alarm's next firing, or cancels it when it is off or has no next time. */
    public static void scheduleNext(Context context, AlarmSetting alarm) {
        // Action, package and request code (the id) are the same when setting and cancelling, so
        // cancel finds the alarm set earlier; FLAG_UPDATE_CURRENT refreshes its extras.
        Intent intent = new Intent(UserRemindCallReceiver.Companion.getAlarmReceivedAction())
                .setPackage(context.getPackageName())
                .putExtra(UserRemindCallReceiver.Companion.getAlarmIdKey(), alarm.getId());
        PendingIntent pi = PendingIntent.getBroadcast(context, (int) alarm.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // getNextAlarmTime counts as a delay in milliseconds from now; -1, or a switched-off
        // reminder, means cancel.
        long next = alarm.checked ? alarm.getNextAlarmTime() : -1;
        if (next == -1) {
            am.cancel(pi);
        } else {
            am.setExact(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + next, pi);
        }
    }
}
