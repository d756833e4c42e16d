package unnamed;

import java.util.Date;

public class WeekDayTag {
    public int attempts;
    public int maxAttempts;
    public Date date;

    /**
     * attempts starts at 0. maxAttempts and date are stored as given.
     */
    public WeekDayTag(Date date, int maxAttempts) {
        this.date = date;
        this.attempts = 0;
        this.maxAttempts = maxAttempts;
    }
}
