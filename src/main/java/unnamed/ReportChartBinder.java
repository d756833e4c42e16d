/*
 * Charts daily training minutes. For each calendar day from start to end, it reads that day's
 * seconds from DayRecordStore and rounds them up to minutes. Each x index is labelled with the
 * date it stands for. The chart shows at most seven bars at once and is moved to the last day.
 */
package unnamed;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

import work.module.database.DayRecordStore;

/** Fills the report chart with one bar per day from start to end: that day's training minutes. */
public class ReportChartBinder {
    private final Context context;

    public ReportChartBinder(Context context) {
        this.context = context;
    }

    public void bind(DateTime start, DateTime end, BarChart chart) {
        final DateTime first = start.withTimeAtStartOfDay();
        // Both ends are cut to midnight and the loop includes both, so a start and end on the same
        // day give one bar, at index 0.
        int days = Days.daysBetween(first, end.withTimeAtStartOfDay()).getDays();
        DayRecordStore store = DayRecordStore.getInstance(context);
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i <= days; i++) {
            int seconds = store.getDaySummary(first.plusDays(i).toGregorianCalendar()).getSecond();
            // Rounded up: 61 seconds becomes 2 minutes, and 0 stays 0.
            entries.add(new BarEntry(i, (int) Math.ceil(seconds / 60f)));
        }
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(0xFF4CAF50);
        dataSet.setValueFormatter(new ValueFormatter());
        chart.getXAxis().setValueFormatter((value, axis) -> first.plusDays((int) value).toString("M/d"));
        chart.setData(new BarData(dataSet));
        chart.setVisibleXRangeMaximum(7);
        chart.moveViewToX(days);
    }
}
