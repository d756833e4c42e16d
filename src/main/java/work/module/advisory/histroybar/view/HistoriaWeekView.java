/*
 * Displays one page of the week strip as a row of seven equally weighted day cells, starting from
 * a given day. setWeek builds the cells and tags each one with a status: 2 for a future day, 1 for
 * a day with records, and no change otherwise. It then selects a default day and reports it with
 * tapByUser set to false. Taps on days with records move the selection and are reported with true.
 * selectedIndex tracks the highlighted cell so that cell can be reset.
 */
package work.module.advisory.histroybar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.abs.workout.fitness.R;
import com.calleto.android.DateHelper;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

import unnamed.WeekDayTag;
import work.module.database.DayRecordStore;

public class HistoriaWeekView extends LinearLayout implements View.OnClickListener {

    /**
     * All seven cells share this one params object, with width 0 and weight 1 out of the weight
     * sum of 7.
     */
    private LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
    private WeekSelectListener listener;
    // index of the currently selected day, -1 if none
    private int selectedIndex = -1;

    public HistoriaWeekView(Context context) {
        this(context, null);
    }

    public HistoriaWeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoriaWeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        setOrientation(HORIZONTAL);
        setWeightSum(7);
    }

    public void setWeek(DateTime dateTime) {
        if (dateTime == null) {
            return;
        }
        // A recycled page holds cells from its last binding, and this clears them so the new cells
        // replace them rather than adding to them.
        removeAllViews();
        for (int i = 0; i < DateTimeConstants.DAYS_PER_WEEK; i++) {
            // The cell is inflated without a parent, and addView applies itemParams afterwards.
            // onClick only reacts when the cell's id is week_view_item.
            HistoriaWeekItemView view = (HistoriaWeekItemView) LayoutInflater.from(getContext()).inflate(R.layout.az, null);
            DateTime day = dateTime.plusDays(i);
            WeekDayTag tag = buildDayData(day, i);
            view.setDayText(String.valueOf(day.getDayOfMonth()));
            view.setOnClickListener(this);
            view.setData(tag);
            addView(view, itemParams);
        }
        // Runs only after all seven cells have been added, because findDefaultIndex scans the
        // children.
        selectDefault();
    }

    public void refreshAllItems() {
        for (int i = 0; i < DateTimeConstants.DAYS_PER_WEEK; i++) {
            refreshItem(i);
        }
    }

    private void refreshItem(int selected) {
        HistoriaWeekItemView view = (HistoriaWeekItemView) getChildAt(selected);
        if (view == null) {
            return;
        }
        view.refreshStatus();
    }

    public void selectDefault() {
        int index = findDefaultIndex();
        // When the result is -1, for example because every day is in the future, nothing is
        // selected and the listener is not called.
        if (index != -1) {
            HistoriaWeekItemView view = (HistoriaWeekItemView) getChildAt(index);
            if (view == null) {
                return;
            }
            view.setSelected(true);
            selectedIndex = index;
            if (listener != null) {
                listener.onWeekSelected(view.getData(), false);
            }
        }
    }

    /**
     * Prefers today; otherwise the first day with records; otherwise the first day
     * unless it lies in the future; otherwise -1.
     * @return index
     */
    private int findDefaultIndex() {
        int defIndex = -1;
        // Scans from the last cell to the first, so the lowest index with records is assigned last
        // and wins. For example, records on cells 2 and 5 give 5 first and then 2. Finding today
        // ends the scan at once.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            HistoriaWeekItemView v = (HistoriaWeekItemView) getChildAt(i);
            if (v == null) {
                continue;
            }
            WeekDayTag tag = v.getData();
            if (tag == null) {
                continue;
            }
            if (DateHelper.isToday(tag.date.getTime())) {
                defIndex = i;
                break;
            }
            if (tag.status != 2) {
                if (tag.status == 1) {
                    defIndex = i;
                }
                if(i == 0 && defIndex == -1){
                    defIndex = 0;
                }
            }
        }
        return defIndex;
    }

    private WeekDayTag buildDayData(DateTime date, int position) {
        if (date == null) {
            return null;
        }
        WeekDayTag tag = new WeekDayTag(date.toDate(), position);
        // Future days skip the record lookup and can never be selected.
        if (date.isAfterNow()) {
            tag.status = 2;
            return tag;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date.toDate());
        int state = DayRecordStore.getInstance(getContext()).getRecordCount(calendar);
        // A day with no records keeps the status that the WeekDayTag constructor gave it.
        if (state > 0) {
            tag.status = 1;
        }
        return tag;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.week_view_item) {
            HistoriaWeekItemView view = (HistoriaWeekItemView) v;
            WeekDayTag tag = view.getData();
            if (tag == null) {
                return;
            }
            // Taps on days with no records or on future days are dropped and not reported.
            if (tag.status == 0 || tag.status == 2) {
                return;
            }
            if (tag.status == 1) {
                // only refresh unselect item to wipe select background
                refreshItem(selectedIndex);
                view.setSelected(true);
                // tag.position is the loop index from setWeek, so it matches the cell's child
                // index.
                selectedIndex = tag.position;
            }
            if (listener != null) {
                listener.onWeekSelected(tag, true);
            }
        }
    }

    public void setListener(WeekSelectListener listener) {
        this.listener = listener;
    }
}
