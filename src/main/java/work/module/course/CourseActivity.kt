/*
 * Shows one phase of a course and starts training from it. The course id and phase id come from
 * the intent. An unknown course or phase closes the screen at once. Otherwise the day view gets
 * the course, the phase, its index and this activity as both of its listeners. From then on the
 * day view drives the screen: a toggled day shows or hides the bottom start view, and a click on
 * it opens training.
 */
package work.module.course

import android.os.Bundle
import android.view.View

import com.abs.workout.fitness.R

import unnamed.CourseItem
import unnamed.CourseResDataManager

import work.module.base.ShowProxActivity
import work.module.course.view.CourseDayBottomView
import work.module.course.view.CourseDayView
import work.module.course.view.OnItemClickListener
import work.module.course.view.OnItemToggleListener
import work.module.sporttrain.TrainingPageActivity

/**
 * Course screen of one phase: day chips, the day's values and exercise lists, and the start button.
 */
class CourseActivity : ShowProxActivity(), OnItemToggleListener, OnItemClickListener {

    private lateinit var bottomView: CourseDayBottomView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the base class is showing its own content, the layout, the bottom view and the day
        // view are never set up, so the callbacks below are never wired to this screen.
        if (isProxShowing) return
        setContentView(R.layout.screens_course)
        bottomView = findViewById(R.id.course_bottom)
        findViewById<View>(R.id.course_back).setOnClickListener { finish() }

        // Missing extras read as id 0. Through the safe call, an unknown course also yields a null
        // phase, so the single check below covers both cases.
        val course = CourseResDataManager.getManager().findCourse(intent.getIntExtra(CourseResDataManager.courseIdKey, 0))
        val phase = course?.getPhase(intent.getIntExtra(CourseResDataManager.phaseIdKey, 0))
        if (phase == null) {
            finish()
            return
        }
        // The phase index extra defaults to 0. The day view reports toggles and clicks back to
        // this activity.
        findViewById<CourseDayView>(R.id.course_day_view)
                .setup(supportFragmentManager, course, phase, intent.getIntExtra("key_phase_index", 0), this)
    }

    // A rest day or a locked day has no start button.
    override fun onItemToggled(item: CourseItem, complete: Boolean) {
        // bind runs only when the view is shown, so a hidden bottom view keeps whatever item it
        // was last bound to.
        bottomView.visibility = if (complete) View.GONE else View.VISIBLE
        if (!complete) bottomView.bind(item, this)
    }

    override fun onItemClick(item: CourseItem) {
        // Training opens on the item's first exercise only; no other exercise of the list is
        // passed.
        TrainingPageActivity.launch(this, item.getExercises()[0])
    }
}
