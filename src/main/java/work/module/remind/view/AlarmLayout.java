/*
 * Builds one inflated row per reminder on each setData, dropping the previous rows, and forwards
 * row taps, long presses and switch changes to the AlarmListener, then reports the row count.
 * setListener must come before setData, which calls the listener directly.
 */
package work.module.remind.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.abs.workout.fitness.R;

import java.util.List;

import unnamed.AlarmSetting;
import work.module.remind.WeekDays;

/** Vertical list of reminder rows: time, label, repeat days and an on/off switch. */
public class AlarmLayout extends LinearLayout {
    private AlarmListener listener;

    public AlarmLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(AlarmListener listener) {
        this.listener = listener;
    }

    public void setData(List<AlarmSetting> alarms) {
        removeAllViews();
        for (AlarmSetting alarm : alarms) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.reminders_alarm_row, this, false);
            ((TextView) row.findViewById(R.id.alarm_row_time)).setText(alarm.getTimeText(getContext()));
            ((TextView) row.findViewById(R.id.alarm_row_label)).setText(alarm.label);
            StringBuilder days = new StringBuilder();
            for (int i = 0; i < WeekDays.KEYS.length; i++) {
                // Bit i of the repeat mask picks WeekDays.KEYS[i]: mask 34 (bits 1 and 5) gives
                // "Mon Fri", and mask 0 gives an empty text once trimmed.
                if ((alarm.getRepeat().getBitmask() & (1 << i)) != 0) {
                    days.append(WeekDays.KEYS[i]).append(' ');
                }
            }
            ((TextView) row.findViewById(R.id.alarm_row_days)).setText(days.toString().trim());
            SwitchCompat switchView = row.findViewById(R.id.alarm_row_switch);
            // The state is set before the listener is attached, so filling the row does not report
            // a change.
            switchView.setChecked(alarm.checked);
            switchView.setOnCheckedChangeListener((v, on) -> listener.onCheckChanged(alarm, on));
            row.setOnClickListener(v -> listener.onItemClick(alarm));
            row.setOnLongClickListener(v -> {
                listener.onItemLongClick(alarm);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
            addView(row);
        }
        listener.onCountChanged(alarms.size());
    }
}
