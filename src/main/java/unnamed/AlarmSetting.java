package unnamed;

import android.content.Context;

import java.util.Calendar;

import work.module.remind.ReminderTimeUtil;

/** One reminder: time, label, repeat days and the on/off switch; stored by ReminderManager. */
public class AlarmSetting {
    public long id;
    public int hour;
    public int minute;
    public String label;
    public boolean checked;
    /** Date of a one-off reminder's next firing (millis), set when it is saved. */
    public long time;
    private RepeatRule repeat = new RepeatRule();

    public long getId() {
        return id;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public RepeatRule getRepeat() {
        return repeat;
    }

    public String getTimeText(Context context) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return ReminderTimeUtil.formatTime(context, c);
    }

    /** Millis from now to the next firing, -1 for a one-off whose time has passed. */
    public long getNextAlarmTime() {
        Calendar at = Calendar.getInstance();
        if (!repeat.isRepeating()) {
            at.setTimeInMillis(time);
        }
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        return ReminderTimeUtil.nextAlarmTime(repeat, Calendar.getInstance(), at);
    }
}
