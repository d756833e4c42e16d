/*
 * Checks the report screen, StatementActivity, against DayRecordStore's day_record table. Today's
 * totals come from addExercise and last week's from rows written directly; the test then reads the
 * totals texts, taps days on the weekly strip and inspects the bar chart. A second test checks
 * that back, when the screen was not opened from the main page, finishes it and starts
 * MainPageActivity. setUp runs before any screen opens, so the screen's today agrees with the
 * Calendar.getInstance() the test uses to place records.
 */
package work.module.advisory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.abs.workout.fitness.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import kotlin.Triple;

import org.joda.time.LocalDate;
import org.joda.time.Days;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import work.module.database.DayRecordStore;
import work.module.homepage.MainPageActivity;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DayRecordStore store;

    @Before
    public void setUp() {
        // The screen reads System.currentTimeMillis(), which Robolectric serves from its own clock.
        ShadowSystemClock.advanceBy(Duration.ofMillis(Calendar.getInstance().getTimeInMillis() - SystemClock.uptimeMillis()));
        store = DayRecordStore.getInstance(app);
    }

    private StatementActivity open(boolean fromMain) {
        Intent intent = new Intent(app, StatementActivity.class).putExtra("extra_is_from_main", fromMain);
        return Robolectric.buildActivity(StatementActivity.class, intent).setup().get();
    }

    /**
     * The three texts must hold bare numbers: the count, the minutes rounded up and the
     * kilocalories rounded to the nearest whole number. So 135 s reads 3 and 41.6 reads 42.
     */
    private static void assertTotals(StatementActivity a, int count, int seconds, float kcal) {
        String shown = ((TextView) a.findViewById(R.id.report_txt_exercises)).getText() + " "
                + ((TextView) a.findViewById(R.id.report_txt_min)).getText() + " " + ((TextView) a.findViewById(R.id.report_txt_kcal)).getText();
        assertEquals(count + " " + (int) Math.ceil(seconds / 60f) + " " + Math.round(kcal), shown);
    }

    private static String key(java.util.Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    private void insertDay(Calendar day, int count, int seconds, float kcal) {
        store.getWritableDatabase().execSQL("INSERT OR REPLACE INTO day_record (day, count, seconds, kcal) VALUES (?, ?, ?, ?)",
                new Object[]{key(day.getTime()), count, seconds, kcal});
    }

    /**
     * Returns a new calendar at midnight of the shifted day; the lenient calendar rolls an
     * out-of-range day into the next or previous month.
     */
    private static Calendar plusDays(Calendar c, int days) {
        return new GregorianCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE) + days);
    }

    @Test
    public void showsTodayAndTappedDaysAndChart() {
        Triple<Integer, Integer, Integer> before = store.getDaySummary(Calendar.getInstance());
        // Together these add two exercises, 135 s and 19 kcal, to today; before holds what today
        // already had, so the expected totals are offsets from it.
        store.addExercise(95, 12.4f);
        store.addExercise(40, 6.6f);
        // Last week: records on Sunday and Monday, none on Tuesday.
        Calendar weekAgo = plusDays(Calendar.getInstance(), -7);
        // DAY_OF_WEEK is 1 for Sunday, so going back (day - 1) days lands on that week's Sunday;
        // from a Wednesday, which is 4, that is three days back.
        Calendar sunday = plusDays(weekAgo, 1 - weekAgo.get(Calendar.DAY_OF_WEEK));
        Calendar monday = plusDays(sunday, 1);
        insertDay(sunday, 2, 200, 20f);
        insertDay(monday, 1, 300, 41.6f);

        StatementActivity report = open(true);
        assertTotals(report, before.getFirst() + 2, before.getSecond() + 135, before.getThird() + 19);

        // A tap on Monday shows its totals; Tuesday ignores the tap.
        RecyclerView weeks = report.findViewById(R.id.history_bar_txt_rcv);
        // The test treats the second-to-last page as last week. The explicit measure and layout
        // bind that page so findViewByPosition returns it rather than null.
        weeks.scrollToPosition(weeks.getAdapter().getItemCount() - 2);
        weeks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        weeks.layout(0, 0, 1080, 150);
        ViewGroup lastWeek = (ViewGroup) weeks.getLayoutManager().findViewByPosition(weeks.getAdapter().getItemCount() - 2);
        // The page shown selects its earliest day with records, Sunday, and the totals follow.
        assertTotals(report, 2, 200, 20f);
        // Children run Sunday first, so index 1 is Monday and index 2 is Tuesday; Tuesday has no
        // row, so tapping it leaves Monday's totals shown.
        lastWeek.getChildAt(1).performClick();
        assertTotals(report, 1, 300, 41.6f);
        lastWeek.getChildAt(2).performClick();
        assertTotals(report, 1, 300, 41.6f);

        // The chart holds one entry per day from earliestDate through today, so there are days + 1
        // entries, indexed by days since earliestDate. Values are minutes rounded up: Monday's 300
        // s gives 5 and Tuesday gives 0.
        BarDataSet bars = ((BarChart) report.findViewById(R.id.report_bar_chart_view)).getData().getDataSetByIndex(0);
        int days = Days.daysBetween(StatementActivity.earliestDate.toLocalDate(), LocalDate.now()).getDays();
        int mondayIndex = days - Days.daysBetween(new LocalDate(monday.getTime()), LocalDate.now()).getDays();
        assertEquals(days + 1, bars.getEntryCount());
        assertEquals(Math.ceil((before.getSecond() + 135) / 60f), bars.getEntryForIndex(days).getY(), 0);
        assertEquals(5, bars.getEntryForIndex(mondayIndex).getY(), 0);
        assertEquals(0, bars.getEntryForIndex(mondayIndex + 1).getY(), 0);
    }

    @Test
    public void backWhenNotFromMainOpensMainPage() {
        StatementActivity report = open(false);
        // With extra_is_from_main false, back finishes the report and starts the main page in its
        // place.
        report.onBackPressed();
        assertTrue(report.isFinishing());
        assertEquals(MainPageActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }
}
