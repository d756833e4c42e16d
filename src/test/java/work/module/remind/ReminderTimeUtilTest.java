/*
 * Tests that ReminderTimeUtil.nextAlarmTime gives the milliseconds from a fixed now, Wednesday 16
 * December 2026 at 10:00, to a reminder's next firing, or -1 for a one-off whose time has passed.
 * Repeat days are a weekday bitmask built from Calendar day constants.
 */
package work.module.remind;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

import unnamed.RepeatRule;

public class ReminderTimeUtilTest {
    private static final long HOUR = 3600_000L;
    // Wednesday 2026-12-16 10:00
    private final Calendar now = at(16, 10, 0);

    private static Calendar at(int day, int hour, int minute) {
        return new java.util.GregorianCalendar(2026, Calendar.DECEMBER, day, hour, minute);
    }

    private static RepeatRule days(int... calendarDays) {
        RepeatRule rule = new RepeatRule();
        for (int d : calendarDays) {
            // Calendar day d sets bit d - 1, so Sunday (1) is bit 0 and Saturday (7) is bit 6;
            // MONDAY and FRIDAY give binary 100010.
            rule.setBitmask(rule.getBitmask() | 1 << (d - 1));
        }
        return rule;
    }

    private long next(RepeatRule rule, Calendar reminder) {
        // A clone is passed so nothing nextAlarmTime does to its argument shifts the fixed now
        // used by later cases.
        return ReminderTimeUtil.nextAlarmTime(rule, (Calendar) now.clone(), reminder);
    }

    @Test
    public void laterToday() {
        // 18:00 minus 10:00 is 8 hours.
        assertEquals(8 * HOUR, next(days(Calendar.WEDNESDAY), at(16, 18, 0)));
    }

    @Test
    public void passedTodayFiresTomorrow() {
        // A reminder created on an earlier date is moved to today first.
        assertEquals(22 * HOUR, next(days(1, 2, 3, 4, 5, 6, 7), at(3, 8, 0)));
    }

    @Test
    public void nextMatchingWeekday() {
        // Monday 09:00 from Wednesday 10:00: Monday 21 December.
        assertEquals(at(21, 9, 0).getTimeInMillis() - now.getTimeInMillis(), next(days(Calendar.MONDAY), at(16, 9, 0)));
        // Ahead today but today is not a chosen day: Friday at that time.
        assertEquals(2 * 24 * HOUR + 2 * HOUR, next(days(Calendar.FRIDAY, Calendar.MONDAY), at(16, 12, 0)));
    }

    @Test
    public void oneOff() {
        // With no days set, 12:00 today is still 2 hours ahead, while 09:59 has passed and gives
        // -1.
        assertEquals(2 * HOUR, next(days(), at(16, 12, 0)));
        assertEquals(-1, next(days(), at(16, 9, 59)));
    }
}
