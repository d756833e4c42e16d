/*
 * Returns the Sunday that starts the week holding the date. It uses a US calendar with Sunday as
 * the first day, and the time of day is kept.
 */
package work.module.advisory;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WeekStartUtils {
    public static Date startOfWeek(Date date) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        return cal.getTime();
    }
}
