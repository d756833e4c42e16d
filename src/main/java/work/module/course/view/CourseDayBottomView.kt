/*
 * Bottom bar for one course day: on inflation it finds a start button, gives it a
 * DayBottomClickListener built with this view, and looks up three view stubs. bind stores the
 * day's item and a listener, then shows the start button.
 */
package work.module.course.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.Button

import com.abs.workout.fitness.R

import unnamed.CourseItem

class CourseDayBottomView : ConstraintLayout {

    private var schedule: CourseItem? = null
    private var listener: OnItemClickListener? = null

    private lateinit var mStartBtn: Button
    private lateinit var adStartStub: ViewStub
    private lateinit var adSubsStub: ViewStub
    private lateinit var subsStub: ViewStub

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        mStartBtn = findViewById(R.id.course_btn_start)
        mStartBtn.setOnClickListener(DayBottomClickListener(this))
        adStartStub = findViewById(R.id.course_btn_ad_start)
        adSubsStub = findViewById(R.id.course_btn_ad_subs)
        subsStub = findViewById(R.id.course_btn_subs)
    }

    fun bindSchedule(schedule: CourseItem) {
        showStartButton(schedule)
    }

    private fun showStartButton(schedule: CourseItem) {
        mStartBtn.visibility = View.VISIBLE
    }

    /**
     * Must run after onFinishInflate, since mStartBtn is lateinit and bindSchedule touches it.
     */
    fun bind(schedule: CourseItem, listener: OnItemClickListener) {
        this.schedule = schedule
        this.listener = listener
        bindSchedule(schedule)
    }

    /**
     * Expose the private schedule and listener as static methods for code holding this view; both
     * return null until bind runs.
     */
    companion object {
        @JvmStatic fun getListener(v: CourseDayBottomView) = v.listener
        @JvmStatic fun getSchedule(v: CourseDayBottomView) = v.schedule
    }
}
