/*
 * Checks the course screen for the first phase of course 1. The chip list and the pager hold one
 * entry per lesson, and the header shows the selected day's duration, kilocalories, difficulty
 * label and rest marker. Each pager page lists that day's exercises. Tapping a chip moves the
 * pager, and the start button shows only on the first day, where it launches training. Tapping an
 * exercise row opens its detail screen, and an unknown phase id makes the screen finish during
 * setup.
 */
package work.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.abs.workout.fitness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CourseItem;
import unnamed.CoursePhase;
import unnamed.CourseResDataManager;
import work.module.course.view.CustomViewPager;
import work.module.sporttrain.TrainingDetailActivity;
import work.module.sporttrain.TrainingPageActivity;
import work.module.utls.DurationFormatter;

@RunWith(RobolectricTestRunner.class)
public class CourseScreenTest {

    private final CoursePhase phase = CourseResDataManager.getManager().findCourse(1).getPhases().get(0);
    private CourseActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The expected difficulty is always the first label of subs_plan_title_array, and the rest
     * marker is visible only for a rest day and gone otherwise.
     */
    private void assertDayShown(CourseItem day) {
        assertEquals(DurationFormatter.INSTANCE.format(day.getTime()), text(R.id.course_day_time));
        assertEquals(String.valueOf(day.getKcal()), text(R.id.course_day_kcal));
        assertEquals(activity.getResources().getStringArray(R.array.subs_plan_title_array)[0], text(R.id.course_day_difficult));
        assertEquals(day.isRest() ? View.VISIBLE : View.GONE, activity.findViewById(R.id.course_day_rest).getVisibility());
    }

    /**
     * Finds the pager page whose arguments hold the day's id under the schedule-id key. Only
     * fragments the fragment manager holds are searched, so a day whose page has not been created
     * fails with an AssertionError.
     */
    private RecyclerView dayList(CourseItem day) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt(CourseResDataManager.getScheduleIdKey()) == day.getId()) {
                return f.getView().findViewById(R.id.training_rcv);
            }
        }
        throw new AssertionError("no list for day " + day.getDay());
    }

    /**
     * getChildAt counts attached children, which match adapter positions only while the chip list
     * is unscrolled. Idling afterwards lets the pager switch and its page work finish before the
     * assertions run.
     */
    private void tapChip(int index) {
        ((RecyclerView) activity.findViewById(R.id.course_day_list)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chipsSelectDaysListsAndStarts() {
        // key_phase_index carries the phase id as well, the same pair of values the main page
        // tests expect in this intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class)
                .putExtra(CourseResDataManager.getCourseIdKey(), 1)
                .putExtra(CourseResDataManager.getPhaseIdKey(), phase.getId())
                .putExtra("key_phase_index", phase.getId());
        activity = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CustomViewPager pager = activity.findViewById(R.id.course_view_pager);
        RecyclerView chips = activity.findViewById(R.id.course_day_list);
        assertEquals(phase.getLessons().size(), chips.getAdapter().getItemCount());
        assertEquals(phase.getLessons().size(), pager.getAdapter().getCount());

        CourseItem first = phase.getLessons().get(0);
        assertDayShown(first);
        assertEquals(first.getTotal(), dayList(first).getAdapter().getItemCount());
        View bottom = activity.findViewById(R.id.course_bottom);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // On the first day the start button sends course id 1, with the lesson's id under the
        // schedule-id key.
        activity.findViewById(R.id.course_btn_start).performClick();
        Intent training = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainingPageActivity.class.getName(), training.getComponent().getClassName());
        assertEquals(1, training.getIntExtra(CourseResDataManager.getCourseIdKey(), 0));
        assertEquals(first.getId(), training.getIntExtra(CourseResDataManager.getScheduleIdKey(), 0));

        CourseItem second = phase.getLessons().get(1);
        tapChip(1);
        assertEquals(1, pager.getCurrentItem());
        assertDayShown(second);
        // Later days are locked: no start button.
        assertEquals(View.GONE, bottom.getVisibility());
        RecyclerView rows = dayList(second);
        assertEquals(second.getTotal(), rows.getAdapter().getItemCount());
        // Row 1 shows exercise 1 of the second day. Its click starts the detail screen with the
        // day's id under the training-id key and row position 1; the -1 default keeps a missing
        // extra apart from position 0.
        assertEquals(second.getExercise(1).getName(),
                ((TextView) rows.getChildAt(1).findViewById(R.id.plan_row_name)).getText().toString());
        rows.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra(CourseResDataManager.getCourseIdKey(), 0));
        assertEquals(second.getId(), detail.getIntExtra(CourseResDataManager.getTrainingIdKey(), 0));
        assertEquals(1, detail.getIntExtra(TrainingDetailActivity.Companion.getTrainingPosKey(), -1));

        // The third chip is checked only through the header; no page list for that day is looked
        // up.
        tapChip(2);
        assertDayShown(phase.getLessons().get(2));
    }

    @Test
    public void unknownPhaseClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class)
                .putExtra(CourseResDataManager.getCourseIdKey(), 1)
                .putExtra(CourseResDataManager.getPhaseIdKey(), 99);
        // Phase 99 is not a phase of course 1, so the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(CourseActivity.class, intent).setup().get().isFinishing());
    }
}
