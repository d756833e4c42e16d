/*
 * Displays one day cell with the day of the month and a status icon whose image level shows the
 * day's status. setStatus stores the status in the icon's tag as well, so refreshStatus can turn
 * the icon back from the selected level 3 to that status.
 */
package work.module.advisory.histroybar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.abs.workout.fitness.R;

import unnamed.WeekDayTag;

public class HistoriaWeekItemView extends RelativeLayout {
    TextView dayText;
    ImageView statusIcon;
    private WeekDayTag data;

    public HistoriaWeekItemView(Context context) {
        this(context, null);
    }

    public HistoriaWeekItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoriaWeekItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views are found only here, after inflation, so the setters fail if they are
        // called before inflation finishes.
        dayText = findViewById(R.id.week_view_item_txt);
        statusIcon = findViewById(R.id.week_view_item_img);
    }

    public void setDayText(String dayText) {
        this.dayText.setText(dayText);
    }

    public void setStatus(int status) {
        statusIcon.setImageLevel(status);
        statusIcon.setTag(status);
    }

    public void refreshStatus() {
        // The tag must have been set by setStatus first; a null tag throws when it is unboxed.
        statusIcon.setImageLevel((Integer) statusIcon.getTag());
    }

    public WeekDayTag getData() {
        return data;
    }

    public void setData(WeekDayTag data) {
        this.data = data;
        // The status doubles as the image level: 1 marks a day with records, 2 a future day.
        setStatus(data.status);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // set selected drawable
        statusIcon.setImageLevel(3);
    }
}
