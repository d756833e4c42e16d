/*
 * Checks the main page for course 1: the lesson count, the progress bar, four fragments of day
 * cells tagged with ItemBean, the step count pushed through ActivityTracker and the step area's
 * link to the step screen. Clicking the current day shows a loading view and validates on a
 * background thread, then opens the course screen on that day's phase. Clicking a future day asks
 * first through a dialog. Lessons are marked finished on the shared course's exercises before the
 * screen is built, which the progress assertions depend on.
 */
package work.module.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.abs.workout.fitness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

import unnamed.ActivityTracker;
import unnamed.CourseItem;
import unnamed.Course;
import unnamed.CourseResDataManager;
import unnamed.Exercise;
import work.module.course.CourseActivity;
import work.module.feetstep.CountFootStepActivity;
import work.module.homepage.view.CircleBarView;
import work.module.surface.PlaneProgressBar;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    private final Course course = CourseResDataManager.getManager().findCourse(1);

    /**
     * Gives every exercise of the first count lessons an end time, which is how these tests mark
     * those days done.
     */
    private void finishDays(int count) {
        for (int i = 0; i < count; i++) {
            for (Exercise e : course.getLessons().get(i).getExercises()) e.setEndTime(1L);
        }
    }

    /**
     * Walks every fragment's phase_days grid of rows and cells and returns the cell whose ItemBean
     * tag holds the lesson with that day number. The cast expects every cell to carry such a tag.
     */
    private static View cell(MainPageActivity main, int day) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            ViewGroup days = f.getView().findViewById(R.id.phase_days);
            for (int r = 0; r < days.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) days.getChildAt(r);
                for (int c = 0; c < row.getChildCount(); c++) {
                    if (((ItemBean) row.getChildAt(c).getTag()).data.getDay() == day) return row.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no cell for day " + day);
    }

    // Validation runs on a background thread and reports back on the main one.
    private static Intent awaitStarted(MainPageActivity main) throws InterruptedException {
        // Runs up to 250 rounds of 20 ms, about five seconds. Idling before each check runs the
        // callbacks the background work posted, and a timeout fails with an AssertionError rather
        // than returning null.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        throw new AssertionError("nothing started");
    }

    /**
     * The phase id travels under both the phase-id key and key_phase_index.
     */
    private void assertCourseScreen(Intent intent, int phase) {
        assertEquals(CourseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra(CourseResDataManager.getCourseIdKey(), 0));
        assertEquals(phase, intent.getIntExtra(CourseResDataManager.getPhaseIdKey(), -1));
        assertEquals(phase, intent.getIntExtra("key_phase_index", -1));
    }

    @Test
    public void showsCountsProgressPhasesAndSteps() {
        finishDays(1);
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        List<CourseItem> lessons = course.getLessons();
        assertEquals(String.format(Locale.getDefault(), main.getString(R.string.bw), lessons.size()),
                ((TextView) main.findViewById(R.id.txt_main_count)).getText().toString());
        // One finished day out of n lessons gives ProgressUtil.percent(1, n).
        assertEquals(ProgressUtil.percent(1, lessons.size()),
                ((PlaneProgressBar) main.findViewById(R.id.progressbar_main)).getProgress());
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
        for (CourseItem lesson : lessons) assertEquals(lesson, ((ItemBean) cell(main, lesson.getDay()).getTag()).data);

        // The 4321 passed to dispatch appears as plain digits once the main looper runs its posted
        // work.
        ActivityTracker.instance.dispatch(2, 4321, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4321", ((TextView) main.findViewById(R.id.txt_main_steps)).getText().toString());

        main.findViewById(R.id.layout_main_steps).performClick();
        assertEquals(CountFootStepActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openDayOpensCourseScreenOnItsPhase() throws Exception {
        finishDays(2);
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        CourseItem today = course.getCurrentLesson();
        cell(main, today.getDay()).performClick();
        // The current day opens without a dialog. The loading view is visible from the click until
        // the course screen's intent appears, and is hidden after that.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, main.findViewById(R.id.loading_view).getVisibility());
        Intent started = awaitStarted(main);
        assertCourseScreen(started, today.getPhase().getId());
        assertEquals(View.GONE, main.findViewById(R.id.loading_view).getVisibility());

        // Back from the course screen with the day done refreshes the progress.
        for (Exercise e : today.getExercises()) e.setEndTime(1L);
        // Even a cancelled result refreshes progress: the days before the new current lesson count
        // as done, so the bar shows percent(current day - 1, n).
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals(ProgressUtil.percent(course.getCurrentLesson().getDay() - 1, course.getLessons().size()),
                ((PlaneProgressBar) main.findViewById(R.id.progressbar_main)).getProgress());
    }

    @Test
    public void futureDayAsksFirstThenOpens() throws Exception {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        CourseItem future = course.getLessons().get(5);
        cell(main, future.getDay()).performClick();
        // With nothing finished, lesson index 5 is a future day, so its click shows a dialog and
        // starts nothing. The course screen opens only after the dialog's cancel button is pressed
        // and the window regains focus, which the test signals by calling onWindowFocusChanged
        // itself.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        main.onWindowFocusChanged(true);
        assertCourseScreen(awaitStarted(main), future.getPhase().getId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dayCircleStaysCentredInAWideSpace() {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // A locked day: its disc is filled grey inside the ring.
        CircleBarView circle = cell(main, course.getLessons().get(5).getDay()).findViewById(R.id.day_cell_circle);
        // The circle is measured at 600 by 300 but laid out as a 300 square, then drawn into a 600
        // by 300 bitmap; NATIVE graphics produces real pixels. The pixel at x 150, the middle of
        // the laid-out width, and 20 px down must be the ah colour.
        circle.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        circle.layout(0, 0, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(bitmap));
        assertEquals(main.getResources().getColor(R.color.ah), bitmap.getPixel(150, 20));
    }
}
