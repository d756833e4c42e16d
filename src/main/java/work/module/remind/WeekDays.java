package work.module.remind;

/** Repeat-day keys; index i is bit i of RepeatRule's bitmask (Sunday first, as Calendar.DAY_OF_WEEK - 1). */
public class WeekDays {
    public static final String[] KEYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
}
