package unnamed;

import java.util.Calendar;

/** Repeat days of a reminder: bit i set means WeekDays.KEYS[i] (Sunday = 0); 0 fires once. */
public class RepeatRule {
    private int bitmask;

    public int getBitmask() {
        return bitmask;
    }

    public void setBitmask(int bitmask) {
        this.bitmask = bitmask;
    }

    public boolean isRepeating() {
        return bitmask != 0;
    }

    public boolean matchesDay(Calendar c) {
        return (bitmask & (1 << (c.get(Calendar.DAY_OF_WEEK) - 1))) != 0;
    }

    /** Days from c's day (0 when c's day is set) to the first set day. */
    public int daysUntilNext(Calendar c) {
        int day = c.get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < 7; i++) {
            if ((bitmask & (1 << ((day + i) % 7))) != 0) {
                return i;
            }
        }
        return 0;
    }
}
