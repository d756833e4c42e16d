/*
 * Orders reminders by time of day only: each is placed on today's date with seconds and
 * milliseconds cleared, so only hour and minute decide the result.
 */
package work.module.remind;

import java.util.Calendar;
import java.util.Comparator;

import unnamed.AlarmSetting;

class ReminderTimeComparator implements Comparator {
    final ReminderManager owner;

    ReminderTimeComparator(ReminderManager manager) {
        this.owner = manager;
    }

    @Override
    public int compare(Object alarm1, Object alarm2) {
        return this.compareTime((AlarmSetting) alarm1, (AlarmSetting) alarm2);
    }

    public int compareTime(AlarmSetting r1, AlarmSetting r2) {
        // Both calendars start from the current moment, so their date parts match; for example,
        // 07:30 sorts before 21:00, and equal times compare as 0.
        Calendar c1 = Calendar.getInstance();
        c1.set(Calendar.HOUR_OF_DAY, r1.getHour());
        c1.set(Calendar.MINUTE, r1.getMinute());
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);

        Calendar c2 = Calendar.getInstance();
        c2.set(Calendar.HOUR_OF_DAY, r2.getHour());
        c2.set(Calendar.MINUTE, r2.getMinute());
        c2.set(Calendar.SECOND, 0);
        c2.set(Calendar.MILLISECOND, 0);
        return c1.compareTo(c2);
    }
}
