/*
 * Shows one phase of a course as a pager of day pages, a horizontal strip of day numbers and a
 * summary of time, calories, difficulty, rest and lock state. setup installs the pager adapter and
 * calls setPhase, which takes the selected index and unlocked day from phase.currentPair. Picking
 * a day in the strip runs onDaySelected, which moves the highlight and the pager, refreshes the
 * summary, tells the toggle listener and logs an event. onFinishInflate must have run before
 * setup, since the child views are lateinit.
 */
package work.module.course.view

import android.content.Context
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.abs.workout.fitness.R

import unnamed.CourseItem
import unnamed.Course
import unnamed.CoursePhase
import unnamed.DayPagerAdapter
import unnamed.EventTracker
import unnamed.OnDaySelectedListener

import work.module.utls.DurationFormatter

class CourseDayView : FrameLayout, OnDaySelectedListener {

    private lateinit var mViewPager: CustomViewPager
    private lateinit var dayRecyclerView: RecyclerView
    private lateinit var timeView: TextView
    private lateinit var kcalView: TextView
    private lateinit var difficultView: TextView
    private lateinit var mRestView: View
    private lateinit var mLockView: View
    private lateinit var mLockTxt: TextView
    private var dayAdapter: CourseDayAdapter? = null
    private var listener: OnItemToggleListener? = null
    /**
     * A day number, not a list index: days numbered above it count as locked.
     */
    private var unlockedDay = 0
    /**
     * A list index, shared by the lessons list, the day strip and the pager pages.
     */
    private var selectedDay = 0
    private var phaseLoaded = false
    private var phaseIndex = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.c8, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate();
        mViewPager = findViewById(R.id.course_view_pager);
        mViewPager.setPagingLocked(false);
        dayRecyclerView = findViewById(R.id.course_day_list);
        timeView = findViewById(R.id.course_day_time);
        kcalView = findViewById(R.id.course_day_kcal);
        difficultView = findViewById(R.id.course_day_difficult);
        mRestView = findViewById(R.id.course_day_rest);
        mLockView = findViewById(R.id.course_day_lock);
        mLockTxt = findViewById(R.id.course_day_lock_txt);
        dayRecyclerView.setLayoutManager(LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false))
        (dayRecyclerView.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false);
        dayRecyclerView.setItemAnimator(null);
    }

    fun setup(fm: FragmentManager, course: Course, phase: CoursePhase, phaseIndex: Int, listener: OnItemToggleListener?) {
        this.listener = listener;
        this.phaseIndex = phaseIndex
        val courseId = course.getCourseId();

        mViewPager.setAdapter(DayPagerAdapter(context, fm, courseId, phase, phaseIndex));
        setPhase(phase);
    }

    fun setPhase(phase: CoursePhase) {
        val target = phase.currentPair;
        if (target != null) {
            // currentPair holds the selected index first and an item second; that item's day
            // number becomes the unlock limit. With no pair, the view keeps its previous state.
            unlockedDay = target.second!!.day;
            selectedDay = target.first;
            mViewPager.setCurrentItem(selectedDay);
            setupDayList(phase.lessons);
            phaseLoaded = true;
            showSchedule(phase.lessons[selectedDay]);
        }
    }

    private fun setupDayList(list: List<CourseItem>) {
        // With one day or none the strip is hidden and no adapter is made, so onDaySelected has
        // nothing to update.
        if (list.size <= 1) {
            dayRecyclerView.setVisibility(View.GONE);
        } else {
            dayAdapter = CourseDayAdapter(context, list);
            dayAdapter!!.setDayState(unlockedDay, selectedDay);
            dayAdapter!!.setOnDaySelectedListener(this);
            dayRecyclerView.setAdapter(dayAdapter);
            // Scrolls to the day before the selected one so it stays in view, e.g. selected 5
            // scrolls to 4, selected 0 to 0.
            dayRecyclerView.scrollToPosition(if (selectedDay - 1 < 0) 0 else selectedDay - 1)
        }
    }

    fun showSchedule(schedule: CourseItem) {
        timeView.setText(DurationFormatter.format(schedule.time))
        kcalView.setText(schedule.kcal.toString())
        difficultView.setText(
                context.getResources().getStringArray(R.array.subs_plan_title_array)[schedule.phase.index])

        updateLockState(schedule);

        mRestView.setVisibility(if (schedule.isRest) View.VISIBLE else View.GONE)

        // notify day changed
        listener?.onItemToggled(schedule, schedule.isRest || isLocked(schedule));
    }

    private fun isLocked(schedule: CourseItem): Boolean {
        // Strictly greater, so the unlocked day itself is open: with unlockedDay 7, day 7 is open
        // and day 8 is locked.
        return schedule.day > unlockedDay
    }

    fun updateLockState(schedule: CourseItem) {
        val locked = isLocked(schedule);
        if (locked) {
            mLockTxt.setText(context.getResources().getText(R.string.e_));
        }
        mLockView.setVisibility(if (locked) View.VISIBLE else View.GONE);
    }

    override fun onDaySelected(v: View, index: Int) {
        // Tapping the day that is already selected does nothing and logs no event.
        if (index == selectedDay) return

        val previousIndex = selectedDay
        selectedDay = index

        // selectedDay has already changed when this returns for a missing adapter.
        val adapter = dayAdapter ?: return
        adapter.setDayState(unlockedDay, index)
        // Both the old and new rows are rebound so the highlight moves, e.g. going from 2 to 5
        // rebinds rows 2 and 5.
        adapter.notifyItemChanged(previousIndex)
        adapter.notifyItemChanged(index)
        mViewPager.setCurrentItem(index)

        val schedule = adapter.getItem(index)
        showSchedule(schedule)

        // track event
        val status: String = if (schedule.isUnlocked) {
            // An unlocked day with equal progress and total is "finish" when progress is above
            // zero and "start" when both are zero; unequal counts give "ing", and a locked day
            // gives "lock".
            if (schedule.progress == schedule.total) {
                if (schedule.progress > 0) "finish" else "start"
            } else {
                "ing"
            }
        } else {
            "lock"
        }
        // A rest day is logged as "rest" whatever its status.
        val event = if (schedule.isRest) "rest" else status
        // Phase and day are logged 1-based, e.g. phaseIndex 0 and index 4 become 1 and 5.
        EventTracker.trackDaySelected(phaseIndex + 1, index + 1, event)
    }
}
