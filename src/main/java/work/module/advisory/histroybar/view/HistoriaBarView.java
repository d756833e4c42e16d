/*
 * Shows a paged, horizontal strip of weeks between a start and an end date, with a year.month
 * label above it. setRange builds one Wednesday per week, hands the list to a WeekPagerAdapter and
 * scrolls to the last page. ViewPagerLayoutManager reports page changes to onPageSelected, which
 * asks the adapter to select that week's default day and updates the label. The listener field is
 * package-visible so the adapter can pass it on to each week page.
 */
package work.module.advisory.histroybar.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.abs.workout.fitness.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Weeks;

import unnamed.EventTracker;

import work.module.advisory.histroybar.viewpager.PageScrollListener;
import work.module.advisory.histroybar.viewpager.ViewPagerLayoutManager;

public class HistoriaBarView extends FrameLayout implements PageScrollListener {
    private TextView dateText;
    private RecyclerView recyclerView;

    private WeekPagerAdapter adapter;
    private int selectedPosition;
    private ViewPagerLayoutManager layoutManager;
    HistoryBarListener listener;

    public HistoriaBarView(Context context) {
        this(context, null);
    }

    public HistoriaBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoriaBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.b5, this);
        dateText = v.findViewById(R.id.history_bar_txt_date);
        recyclerView = v.findViewById(R.id.history_bar_txt_rcv);
        layoutManager = new ViewPagerLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setPageScrollListener(this);
    }

    public void setRange(@NonNull DateTime start, @NonNull DateTime end) {
        DateTime endTime = end;
        // A Sunday end moves to Monday. Joda weeks start on Monday, so withDayOfWeek on a Sunday
        // would land in the week before, while each page starts on the Sunday that belongs to the
        // next Joda week.
        if (end.getDayOfWeek() == DateTimeConstants.SUNDAY) {
            endTime = end.plusDays(1);
        }
        // Counts whole weeks and adds weeks + 1 entries that end at endDay. For example, an end 10
        // days after the start gives 1, so the list holds endDay minus one week and endDay.
        int weeks = Weeks.weeksBetween(start, endTime).getWeeks();
        // Wednesday lies inside both the Monday-based week and the Sunday-based week, so
        // startOfWeek on each entry gives the Sunday of the intended page.
        DateTime endDay = endTime.withDayOfWeek(DateTimeConstants.WEDNESDAY);
        updateDateText(endDay);
        List<DateTime> datas = new ArrayList<>();
        for (int i = weeks; i >= 0; i--) {
            datas.add(endDay.minusWeeks(i));
        }
        int pos = datas.size();
        adapter = new WeekPagerAdapter(this, getContext(), datas);
        recyclerView.setAdapter(adapter);
        // The last page is the week of the end date. Storing its index here makes onPageSelected
        // ignore the first report for that page.
        selectedPosition = pos - 1;
        layoutManager.scrollToPosition(selectedPosition);
    }

    private void updateDateText(DateTime dateTime) {
        if (dateTime == null) {
            return;
        }
        int month = dateTime.getMonthOfYear();
        int year = dateTime.getYear();
        dateText.setText(String.format(Locale.getDefault(), "%d.%d", year, month));
    }

    public void setListener(HistoryBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        // A page that settles again on the same position neither selects a day again nor tracks a
        // paging event again.
        if (position == selectedPosition) {
            return;
        }
        if (adapter != null) {
            adapter.selectItem(position);
            updateDateText(adapter.getItem(position));
            EventTracker.trackWeekPaged();
        }
        selectedPosition = position;
    }

    @Override
    public void onScrollIdle() {
    }

    @Override
    public void onItemScrolled(boolean isScrollToLeft, int pos) {
        if (adapter != null) {
            // Puts the stored status levels back on the cells of the page that is being scrolled.
            adapter.refreshItem(pos);
        }
    }
}
