/*
 * Shows the exercise rows of one lesson in a course phase, using the ids that newInstance stores
 * in the arguments. onCreate reads the ids, and onViewCreated builds the list and then loads the
 * lesson from CourseResDataManager into a DailyPlanAdapter. A tapped row sends a tracking event
 * and opens the training detail screen. When scrolling settles, another event records the phase's
 * current lesson.
 */
package work.module.course

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.abs.workout.fitness.R
import unnamed.CourseItem
import unnamed.Course
import unnamed.CourseResDataManager
import unnamed.EventTracker
import unnamed.OnDaySelectedListener
import work.module.dailyplan.DailyPlanAdapter
import work.module.dailyplan.DailyPlanItem
import work.module.sporttrain.TrainingDetailActivity

class CourseDayFragment : Fragment(), OnDaySelectedListener {
    /**
     * This is the id passed to getLesson to pick the lesson shown.
     */
    private var scheduleId = 0
    private var items: MutableList<DailyPlanItem?>? = null
    private lateinit var recyclerView: RecyclerView
    /**
     * Zero-based index into getPhases(); every event and the launch call add 1 to it.
     */
    private var phaseIndex = 0
    private var courseId = 0
    private var adapter: DailyPlanAdapter? = null

    companion object Factory {
        fun newInstance(courseId: Int, scheduleId: Int, phaseIndex: Int): CourseDayFragment {
            val result = CourseDayFragment()
            val bundle = Bundle()
            bundle.putInt(CourseResDataManager.courseIdKey, courseId)
            bundle.putInt(CourseResDataManager.scheduleIdKey, scheduleId)
            bundle.putInt(CourseResDataManager.phaseIdKey, phaseIndex)
            result.arguments = bundle
            return result
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, all three ids stay 0.
        val bundle = arguments ?: return
        courseId = bundle.getInt(CourseResDataManager.courseIdKey)
        scheduleId = bundle.getInt(CourseResDataManager.scheduleIdKey)
        phaseIndex = bundle.getInt(CourseResDataManager.phaseIdKey)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ax, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler(view)
        // The order matters: showSchedule assigns an adapter to recyclerView, so the recycler must
        // be set up first.
        loadSchedule()
    }

    private fun initRecycler(view: View) {
        recyclerView = view.findViewById(R.id.training_rcv);
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Tracking fires only once scrolling settles. The values are one-based: with a
                // current pair of (2, progress 4) and phaseIndex 0, the values are 1, 3 and 5. With
                // no current pair, both lesson values stay 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Throws if the course or the phase for phaseIndex is absent.
                    val course = CourseResDataManager.getManager().findCourse(courseId)!!
                    val phase = course.getPhases()[phaseIndex]
                    val lessonPair = phase.currentPair
                    var lessonIndex = 0
                    var lessonCnt = 0
                    if (lessonPair != null) {
                        lessonIndex = lessonPair.first + 1
                        lessonCnt = lessonPair.second.progress + 1
                    }
                    EventTracker.buildTripleKey(phaseIndex + 1, lessonIndex, lessonCnt)
                }
            }
        })
    }

    private fun loadSchedule() {
        // 根据当前指定的Lesson，显示相应的数据到页面上
        val data = CourseResDataManager.getManager()
        // A missing course or lesson leaves the list without an adapter, so onDaySelected then
        // returns early.
        val course = data.findCourse(courseId) ?: return
        val lesson = course.getLesson(scheduleId) ?: return
        showSchedule(course, lesson)
    }

    private fun showSchedule(course: Course, lesson: CourseItem) {
        // On a rest lesson the current rows are cleared; on first load items and adapter are still
        // null, so the list stays empty.
        if (lesson.isRest) {
            items?.clear()
            adapter?.notifyDataSetChanged()
            return
        }

        val dailyPlan = lesson.exercises
        val count = lesson.progress

        // The progress value is passed along with the exercises to build the rows.
        items = DailyPlanAdapter.buildItems(dailyPlan, count)

        val currentAdapter = DailyPlanAdapter(context, items)

        adapter = currentAdapter
        // The row selected and scrolled to is the progress itself. A progress of 4 selects the fifth
        // row.
        currentAdapter.currentPosition = count
        currentAdapter.setOnDaySelectedListener(this)
        recyclerView.adapter = currentAdapter
        recyclerView.scrollToPosition(count)
    }

    override fun onDaySelected(view: View, position: Int) {
        val currentAdapter = adapter
        // Taps are ignored when there is no adapter or it holds no rows.
        if (currentAdapter == null || currentAdapter.itemCount <= 0) return

        // Rows with no item, or an item without an exercise, cannot be opened.
        val dayItem = currentAdapter.getItem(position) ?: return

        val item = dayItem.exercise ?: return

        // Unlike loadSchedule, these lookups use !!, so a course, phase or lesson that is missing
        // at tap time throws.
        val course = CourseResDataManager.getManager().findCourse(courseId)!!
        val phase = course.getPhases()[phaseIndex]
        val lesson = course.getLesson(scheduleId)!!
        // lesson.position is zero-based, so position 2 gives 3. The row position in the event
        // below stays zero-based.
        val lessonCount = lesson.position + 1

        EventTracker.formatTripleKey(phaseIndex + 1, lessonCount, position)

        // Passes the one-based phase, the schedule id, the exercise's index and a fixed 1.
        // context!! throws if the fragment is detached.
        TrainingDetailActivity.launch(context!!, courseId,
                phaseIndex + 1, scheduleId, item.index,
                1)
    }
}
