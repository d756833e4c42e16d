/*
 * Fills one phase page of the main screen from its fragment arguments on every resume. It keeps
 * the course's lessons whose day lies in the argument range and builds one cell per day, each with
 * a state and a progress ring. It counts the finished days and works out the phase circle's state
 * from the phase's done flag, today's day and the progress. onClick reads the circle state and
 * lesson kept by onResume. Before either launch path it runs a media check, with a callback that
 * carries the lesson and, for the course screen, the page index.
 */
package work.module.course;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.abs.workout.fitness.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CourseItem;
import unnamed.Course;
import unnamed.CourseResDataManager;
import unnamed.MediaResManager;

import work.module.homepage.MainPageActivity;
import work.module.homepage.MajorItemView;
import work.module.homepage.ProgressUtil;
import work.module.homepage.view.CircleBarView;

/**
 * One phase page of the main screen: banner, the phase circle and the phase's days, three a row.
 */
public class CourseFragment extends Fragment implements View.OnClickListener {
    private ImageView banner;
    private CircleBarView circle;
    private MajorItemView days;
    /**
     * Index of this page's phase in course.getPhases(); it is also handed to PhaseLaunchHolder
     * when the course screen is opened.
     */
    private int pageIndex;
    /**
     * Set at the end of onResume and read by onClick; it uses the same 0 to 3 scale as the day
     * cells.
     */
    private int circleState;
    /**
     * Today's lesson when today falls in this phase, otherwise the phase's first lesson.
     */
    private CourseItem circleLesson;

    public static CourseFragment newInstance() {
        return new CourseFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screens_phase, container, false);
        banner = view.findViewById(R.id.phase_banner);
        circle = view.findViewById(R.id.phase_circle);
        circle.setOnClickListener(this);
        days = view.findViewById(R.id.phase_days);
        // The host must be a MainPageActivity: day cells report clicks to it, and onClick casts to
        // it again to show loading.
        days.setClickListener((MainPageActivity) getActivity());
        return view;
    }

    // The main page sets new arguments on every refresh, so the page is drawn again on each resume.
    @Override
    public void onResume() {
        super.onResume();
        Bundle args = getArguments();
        if (args == null) return;
        Course course = CourseResDataManager.getManager().findCourse(args.getInt(CourseResDataManager.getCourseIdKey()));
        if (course == null) return;
        pageIndex = args.getInt("key_phase_index");
        // A day belongs to this page when last < day <= end. For example, last 7 and end 14 keep
        // days 8 to 14.
        int last = args.getInt("key_phase_last");
        int end = args.getInt("key_phase_current");
        banner.setImageResource(args.getInt("key_banner_id"));

        int today = course.getCurrentLesson().getDay();
        List<CourseItem> lessons = new ArrayList<>();
        for (CourseItem lesson : course.getLessons()) {
            if (lesson.getDay() > last && lesson.getDay() <= end) lessons.add(lesson);
        }
        // Every day before position is open without asking: all days up to today.
        days.position = today + 1;
        // Cells from the previous resume are removed first, so each redraw does not stack a second
        // set of days.
        days.removeAllViews();
        int done = 0;
        // This default stands unless the loop below finds the lesson whose day equals today.
        circleLesson = lessons.get(0);
        for (CourseItem lesson : lessons) {
            View cell = getLayoutInflater().inflate(R.layout.screens_day_cell, days, false);
            ((TextView) cell.findViewById(R.id.day_cell_label)).setText(
                    String.format(Locale.getDefault(), getString(R.string.c9), lesson.getDay()));
            CircleBarView dayCircle = cell.findViewById(R.id.day_cell_circle);
            int state = dayState(lesson, today);
            dayCircle.setState(state);
            // Percent of the lesson's progress over its total. The day number is passed along to
            // the ring as well.
            dayCircle.setProgress(ProgressUtil.percent(lesson.getProgress(), lesson.getTotal()), lesson.getDay());
            days.addItem(cell, lesson);
            // done counts the cells in state 3 and drives the phase ring: 3 finished days of 7
            // give ProgressUtil.percent(3, 7).
            if (state == 3) done++;
            if (lesson.getDay() == today) circleLesson = lesson;
        }

        // 0 not reached yet, 1 nothing done in it, 2 under way, 3 all done.
        if (course.getPhases().get(pageIndex).isDone()) circleState = 3;
        else if (lessons.get(0).getDay() > today) circleState = 0;
        else if (done == 0 && circleLesson.getProgress() == 0) circleState = 1;
        else circleState = 2;
        // The checks above run in order, so a phase marked done shows 3 even when today lies
        // before it. State 1 needs both no finished day and no progress on the circle's lesson.
        circle.setState(circleState);
        // The ring shows finished days over days in the phase, labelled with today's day number.
        circle.setProgress(ProgressUtil.percent(done, lessons.size()), today);
    }

    /**
     * A day is done (3) when it lies before today, is marked passed, or has a nonzero total fully
     * reached. Today is 2 with some progress and 1 without. A later day is 1 if unlocked, else 0.
     * With today 10: day 9 gives 3, an untouched day 10 gives 1, and a locked day 11 gives 0.
     */
    private static int dayState(CourseItem lesson, int today) {
        if (lesson.getDay() < today || lesson.isPassed()
                || (lesson.getTotal() > 0 && lesson.getProgress() == lesson.getTotal())) return 3;
        if (lesson.getDay() == today) return lesson.getProgress() > 0 ? 2 : 1;
        return lesson.isUnlocked() ? 1 : 0;
    }

    /**
     * The phase circle: a phase not started starts its first day's training at once; one under
     * way or done opens the course screen on this phase.
     */
    @Override
    public void onClick(View v) {
        // A phase not reached yet does nothing on tap, and no loading is shown.
        if (circleState == 0 || circleLesson == null) return;
        ((MainPageActivity) getActivity()).showLoading();
        // Loading is shown before the media check, and its result arrives later through the
        // callback object.
        if (circleState == 1) {
            MediaResManager.getInstance().validateMediaRes(new UiBooleanCallback(this, circleLesson));
        } else {
            MediaResManager.getInstance().validateMediaRes(new PhaseLaunchHolder(this, circleLesson, pageIndex));
        }
    }
}
