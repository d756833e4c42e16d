package unnamed;

/** Unlocked days, the sound flag, the reminder dialog's show count and time, the reminders-changed flag. */
public class ReminderDataStore extends PrefsBase {
    /** The store keeps no state of its own: each instance reads the app's preferences. */
    public static ReminderDataStore getInstance() {
        return new ReminderDataStore();
    }

    public void unlock(int day) {
        prefs.putBoolean("key_unlocked_day_" + day, true);
    }

    public boolean isUnlocked(int day) {
        return prefs.getBoolean("key_unlocked_day_" + day, false);
    }

    /** Clears the course's pending reminder time once one of its trainings starts. */
    public void cancelByCourse(int courseId) {
        prefs.putLong("key_course_remind_" + courseId, 0L);
    }

    /** The sound switch of the training screen; cues and effects follow it. */
    public boolean isOn() {
        return prefs.getBoolean("key_sound_on", true);
    }

    public void setOn(boolean on) {
        prefs.putBoolean("key_sound_on", on);
    }

    public void setLastShowTime(long time) {
        prefs.putLong("key_reminder_dialog_time", time);
    }

    public int getShowCount() {
        return prefs.getInt("key_reminder_dialog_count", 0);
    }

    public void setShowCount(int count) {
        prefs.putInt("key_reminder_dialog_count", count);
    }

    public void setRemindersChanged(boolean changed) {
        prefs.putBoolean("key_reminders_changed", changed);
    }
}
