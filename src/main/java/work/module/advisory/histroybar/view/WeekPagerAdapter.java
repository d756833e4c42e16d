package work.module.advisory.histroybar.view;

import android.content.Context;
import android.util.SparseArray;

import com.abs.workout.fitness.R;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import unnamed.ListViewHolder;
import unnamed.SimpleRecyclerAdapter;
import work.module.advisory.WeekStartUtils;

public class WeekPagerAdapter extends SimpleRecyclerAdapter<DateTime> {
    final HistoriaBarView barView;
    /**
     * Field initializers run after super(), so dataList is already set. Entries hold the view last
     * bound at each position.
     */
    private SparseArray<HistoriaWeekView> weekViews = new SparseArray<>(dataList.size());

    public WeekPagerAdapter(HistoriaBarView barView, Context context, List<DateTime> data) {
        super(context, data);
        this.barView = barView;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.b0;
    }

    @Override
    public void convert(ListViewHolder holder, int position, DateTime item) {
        HistoriaWeekView weekView = (HistoriaWeekView) holder.getItemView();
        // The item is a Wednesday, so the page shows Sunday through Saturday of that week.
        Date weekStartDate = WeekStartUtils.startOfWeek(item.toDate());
        // The listener is read at bind time, so one set on the bar view after setRange still
        // reaches pages bound later. It is set first, so the default day that setWeek selects is
        // reported to it.
        weekView.setListener(barView.listener);
        weekView.setWeek(new DateTime(weekStartDate));
        weekViews.append(position, weekView);
    }

    void refreshItem(int position) {
        HistoriaWeekView v = weekViews.get(position);
        if (v == null) {
            return;
        }
        v.refreshAllItems();
    }

    void selectItem(int position) {
        HistoriaWeekView v = weekViews.get(position);
        if (v == null) {
            return;
        }
        v.selectDefault();
    }
}
