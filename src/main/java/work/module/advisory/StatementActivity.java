/*
 * Shows a report screen with three parts: a summary of one day (exercise count, minutes and kcal),
 * a paged strip of weeks, and a bar chart that runs from earliestDate up to now. onCreate binds
 * the views, sets up the chart and fills the summary for today. It then gives the week strip its
 * range and registers this activity as the strip's listener, so each day that is selected or
 * tapped re-reads the summary for that day. The fromMain flag from the launching intent decides
 * where back leads and whether a "closecelebrate" event is reported.
 */
package work.module.advisory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.abs.workout.fitness.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.jobs.MoveViewJob;

import java.util.Calendar;

import kotlin.Triple;

import org.joda.time.DateTime;

import unnamed.EventReporter;
import unnamed.EventTracker;
import unnamed.ReportChartBinder;
import unnamed.WeekDayTag;

import work.module.advisory.histroybar.view.HistoriaBarView;
import work.module.advisory.histroybar.view.HistoryBarListener;
import work.module.base.ShowProxActivity;
import work.module.database.DayRecordStore;
import work.module.homepage.MainPageActivity;
import work.module.surface.ToolbarListener;
import work.module.surface.PrimaryPagerToolBar;

public class StatementActivity extends ShowProxActivity implements HistoryBarListener, ToolbarListener {

    private TextView exercisesText;
    private TextView minutesText;
    private TextView kcalText;
    private HistoriaBarView historyBarView;
    private boolean fromMain;
    private BarChart barChart;

    /**
     * The week strip and the chart both start at earliestDate, which is two months before this
     * fixed date.
     */
    private static final DateTime reportStartDate = new DateTime(2018,7,21,0,0);
    public static final DateTime earliestDate = reportStartDate.minusMonths(2);
    private PrimaryPagerToolBar toolbar;

    /**
     * Puts fromMain under the same key that readFromMainFlag reads back.
     */
    public static void start(Context c, boolean fromMain){
        Intent intent = new Intent(c, StatementActivity.class);
        intent.putExtra("extra_is_from_main", fromMain);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isProxShowing() is true, onCreate returns before setContentView, so no view field
        // is assigned. onBackPressed and onDestroy check the same flag before they touch those
        // fields.
        if(isProxShowing()){
            return;
        }
        setContentView(R.layout.a7);
        readFromMainFlag(getIntent());
        bindViews();
        refreshData();
        sendCloseCelebrate();
    }

    private void readFromMainFlag(Intent intent){
        // Defaults to true, so a launch that did not go through start() behaves like a launch from
        // the main page.
        fromMain = intent.getBooleanExtra("extra_is_from_main", true);
    }

    private void sendCloseCelebrate(){
        if(!fromMain){
            EventReporter.INSTANCE.report(this, "closecelebrate");
        }
    }

    private void bindViews(){
        setupToolbar();
        exercisesText = findViewById(R.id.report_txt_exercises);
        minutesText = findViewById(R.id.report_txt_min);
        kcalText = findViewById(R.id.report_txt_kcal);
        historyBarView = findViewById(R.id.report_history_bar_view);
        barChart = findViewById(R.id.report_bar_chart_view);
        setupChart();
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.cr));
        toolbar.setListener(this);
    }

    private void setupChart(){
        barChart.setBackgroundColor(Color.WHITE);
        barChart.setDrawGridBackground(true);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setGridBackgroundColor(Color.WHITE);
        barChart.setScaleEnabled(false);
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(true);
        //Legend
        barChart.getLegend().setEnabled(false);
        barChart.getAxisRight().setEnabled(false);
        barChart.setDescription(null);

        //X axis
        XAxis x = barChart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        // Granularity 1 allows at most one label per whole x value, and seven labels match one
        // week of bars.
        x.setGranularity(1f);
        x.setLabelCount(7);

        //Y Axis
        YAxis y = barChart.getAxisLeft();
        y.setDrawGridLines(true);
        y.setLabelCount(10,false);
        y.setSpaceTop(10);

        // The y axis is fixed at 0 to 110 whatever the data holds.
        y.setAxisMinimum(0);
        y.setAxisMaximum(110);
    }

    private void refreshData() {
        updateSummary(System.currentTimeMillis());
        // This range holds only whole pages. When the last page binds, its default day is reported
        // back through onWeekSelected, and that report replaces the summary for today shown just
        // above.
        historyBarView.setRange(earliestDate, new DateTime(System.currentTimeMillis()));
        historyBarView.setListener(this);
        loadChartData();
    }

    private void updateSummary(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // formatMinutes divides the second value by 60, so that value is taken to be in seconds.
        Triple<Integer, Integer, Integer> summary = DayRecordStore.getInstance(this).getDaySummary(calendar);
        exercisesText.setText(String.valueOf(summary.getFirst()));
        minutesText.setText(formatMinutes(summary.getSecond()));
        kcalText.setText(String.valueOf(summary.getThird()));
    }

    private void loadChartData(){
        new ReportChartBinder(this).bind(earliestDate, new DateTime(System.currentTimeMillis()), barChart);
    }

    private String formatMinutes(Integer value){
        // Rounds up to whole minutes. For example, 61 gives 61 / 60f = 1.0167, which becomes 2,
        // and 0 stays 0.
        return String.valueOf((int)Math.ceil(value / 60f));
    }

    @Override
    public void onBackPressed() {
        if(isProxShowing()){
            return;
        }
        // When the screen was not opened from the main page, back opens the main page and finishes
        // this screen instead of returning to the screen that launched it.
        if(fromMain){
            super.onBackPressed();
        } else {
            MainPageActivity.start(StatementActivity.this);
            finish();
        }
    }

    @Override
    public void onBack() {
        // The toolbar's back button takes the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onWeekSelected(WeekDayTag day, boolean tapByUser) {
        if (day == null) {
            return;
        }
        updateSummary(day.date.getTime());
        // Only taps by the user reset EventTracker; default selections made by code arrive with
        // tapByUser set to false.
        if(tapByUser){
            EventTracker.resetAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(isProxShowing()){
            return;
        }
        if(barChart != null) {
            barChart.clearAnimation();
            barChart.clearAllViewportJobs();
            MoveViewJob.getInstance(null, 0f, 0f, null, null);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }
}
