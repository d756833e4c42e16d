/*
 * Time helpers for reminders. nextAlarmTime turns a repeat rule and a time of day into a delay in
 * milliseconds from now, or -1 for a one-shot time already past. repeatBitmask packs the selected
 * weekday keys into bits, and formatTime renders a calendar as HH:mm.
 */
package work.module.remind;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import unnamed.RepeatRule;

public class ReminderTimeUtil {

    public static long nextAlarmTime(RepeatRule repeat, Calendar now, Calendar reminderTime) {

        reminderTime.set(Calendar.SECOND, 0);
        reminderTime.set(Calendar.MILLISECOND, 0);
        // 创建新的提醒的时候，年月日是当前系统时间，需要修改；
        if (repeat.getBitmask() <= 127 &&
                repeat.getBitmask() != 0 && reminderTime.before(now)) {
            // A day-based bitmask (1 to 127) with a time already past moves the reminder onto
            // today's date before the later comparisons.
            reminderTime.set(Calendar.YEAR, now.get(Calendar.YEAR));
            reminderTime.set(Calendar.MONTH, now.get(Calendar.MONTH));
            reminderTime.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR));
        }


        Calendar currentTime = (Calendar) now.clone();
        // 单次提醒模式下，设置的闹钟时间如果不在当前时间 之后，那么将不会启动一个新的闹钟，直接返回-1
        if (!repeat.isRepeating()) {
            // For example, with now at 08:00, a one-shot reminder at 09:30 today gives 5,400,000
            // ms and one at 07:00 gives -1.
            if (reminderTime.after(currentTime)) {
                return reminderTime.getTimeInMillis() - currentTime.getTimeInMillis();
            } else {
                return -1;
            }
        }

        if (reminderTime.before(currentTime)) {
            int numDaysToAdd;
            if (repeat.getBitmask() <= 127) {
                // just put it forward to the next matching day
                if (repeat.matchesDay(currentTime)) {
                    // On a matching day, a copy of now with the reminder's hour and minute checks
                    // whether the time is still ahead today.
                    Calendar test = (Calendar) currentTime.clone();
                    test.set(Calendar.HOUR_OF_DAY, reminderTime.get(Calendar.HOUR_OF_DAY));
                    test.set(Calendar.MINUTE, reminderTime.get(Calendar.MINUTE));
                    test.set(Calendar.SECOND, 0);
                    test.set(Calendar.MILLISECOND, 0);
                    if (test.after(currentTime)) {
                        return test.getTimeInMillis() - currentTime.getTimeInMillis(); // later today
                    }
                }
                // Otherwise counting starts from tomorrow, so one extra day is added to the result
                // of daysUntilNext.
                currentTime.add(Calendar.DAY_OF_YEAR, 1);
                numDaysToAdd = repeat.daysUntilNext(currentTime) + 1;
            } else {
                // Bitmasks above 127 count days from the reminder's own date instead.
                numDaysToAdd = repeat.daysUntilNext(reminderTime);
            }

            // Add the number of days that need to be added to the specific time
            reminderTime.add(Calendar.DAY_OF_YEAR, numDaysToAdd);
            return reminderTime.getTimeInMillis() - now.getTimeInMillis();

        } else {
            // A future time on a matching day fires as it is; otherwise it moves forward by
            // daysUntilNext days.
            if (repeat.matchesDay(reminderTime)) {
                return reminderTime.getTimeInMillis() - now.getTimeInMillis(); // later today
            } else {
                // add the number of days that need to be added to the specific time
                reminderTime.add(Calendar.DAY_OF_YEAR, repeat.daysUntilNext(reminderTime));
                return reminderTime.getTimeInMillis() - now.getTimeInMillis();
            }
        }


    }

    public static int repeatBitmask(List<String> selectedDays, Context context) {
        int repeatBits = 0;
        for (int i = 0; i < WeekDays.KEYS.length; i++) {
            // Bit i stands for WeekDays.KEYS[i]; keys that are not in KEYS are ignored, and an
            // empty list gives 0.
            if (selectedDays.contains(WeekDays.KEYS[i])) {
                repeatBits |= 1 << i;
            }
        }
        return repeatBits;
    }

    public static boolean is24HourFormat(Context context) {
        return true;
    }

    public static String formatTime(Context context, Calendar time) {
        // is24HourFormat is fixed to true, so the hh:mm pattern is never used.
        String format = "hh:mm";
        if (ReminderTimeUtil.is24HourFormat(context)) {
            format = "HH:mm";
        }
        return new SimpleDateFormat(format).format(time.getTime());
    }
}
