package unnamed;

import java.util.Date;

public class WeekDayTag {
    public int status;
    public int position;
    public Date date;

    /**
     * status starts at 0. position and date are stored as given.
     */
    public WeekDayTag(Date date, int position) {
        this.date = date;
        this.status = 0;
        this.position = position;
    }
}
