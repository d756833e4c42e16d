/*
 * Adds one chip per WeekDays.KEYS entry, in order, each toggling its own selected state on tap.
 * setReminder selects chips from a reminder's repeat mask and getSelectedDays reads them back as
 * keys, so child index i stands for both bit i and key i.
 */
package work.module.remind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.abs.workout.fitness.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlarmSetting;
import work.module.remind.WeekDays;

/** Seven toggleable day chips in WeekDays.KEYS order. */
public class OverlapLayout extends LinearLayout {

    public OverlapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (String key : WeekDays.KEYS) {
            TextView chip = new TextView(context);
            chip.setText(key);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(0, 24, 0, 24);
            chip.setBackgroundResource(R.drawable.sel_bg);
            chip.setOnClickListener(v -> v.setSelected(!v.isSelected()));
            // Zero width with weight 1 splits the row's width equally among the seven chips.
            addView(chip, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setReminder(AlarmSetting reminder) {
        for (int i = 0; i < getChildCount(); i++) {
            // Mask 5 (bits 0 and 2) selects Sun and Tue and clears the rest.
            getChildAt(i).setSelected((reminder.getRepeat().getBitmask() & (1 << i)) != 0);
        }
    }

    public List<String> getSelectedDays() {
        List<String> days = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                days.add(WeekDays.KEYS[i]);
            }
        }
        return days;
    }
}
