/*
 * Shows the results of a finished workout. OverDoingLauncher packs the course ID, lesson ID,
 * exercise count, duration and calories into an Intent. The activity reads them back, looks the
 * lesson up in CourseResDataManager and fills four text views, and it loads again when a running
 * instance gets a new Intent. A back press goes through finishWithStatement, which opens
 * StatementActivity before finishing. onCreate, onNewIntent and onBackPressed each return early
 * while isProxShowing is true.
 */
package work.module.over

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.abs.workout.fitness.R
import com.calleto.android.ViewUtils

import unnamed.CourseItem
import unnamed.CourseResDataManager
import unnamed.EventTracker

import work.module.advisory.StatementActivity
import work.module.base.ShowProxActivity
import work.module.utls.DurationFormatter

/**
 * 完成锻炼页面
 */
class OverDoingActivity:ShowProxActivity() {
    companion object {
        val courseIdKey= "course_id"
        val scheduleIdKey = "schedule_id"
        private val launcher get() =OverDoingLauncher
        /**
         * Reorders the arguments: kcal comes third here but last in OverDoingLauncher.start, so
         * the two signatures must be changed together.
         */
        fun launch(context: Context, schedule: CourseItem, kcal: Float, duration: Int, times: Int) = launcher.start(context, schedule, times, duration, kcal)
    }


    private lateinit var schedule: CourseItem


    private lateinit var dayView:TextView
    private lateinit var exerciseView:TextView
    private lateinit var durationView:TextView
    private lateinit var kcalView:TextView

    private lateinit var closeButton:ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returns before setContentView, so no view is bound. loadSchedule and onNewIntent repeat
        // the check so they never touch the unset lateinit views.
        if(isProxShowing) return
        setContentView(R.layout.c1)
        ViewUtils.setTopPadding(findViewById(R.id.root_view),0)
        closeButton=findViewById(R.id.close)
        durationView = findViewById(R.id.duration)
        kcalView=findViewById(R.id.kcal)
        exerciseView = findViewById(R.id.exercise)
        dayView=findViewById(R.id.day)

        loadSchedule(intent)


        closeButton.setOnClickListener(BackClickListener(this))

        EventTracker.dropCache()
    }

    private fun loadSchedule(intent: Intent){
        if(isProxShowing) return
        // Missing extras default to 0. If no course or lesson matches, the activity finishes
        // without showing anything.
        val courseId = intent.getIntExtra(launcher.courseIdKey,0)
        val scheduleId = intent.getIntExtra(launcher.scheduleIdKey,0)
        val course = CourseResDataManager.instance.findCourse(courseId)
        val schedule = course?.getLesson(scheduleId)
        if(schedule==null) {
            finish()
            return
        }

        this.schedule=schedule
        // Example: day 3 shows as "3" followed by the b1 string. A calorie value of 12.5 shows as
        // "12.5", and a missing one as "0.0".
        dayView.text="${this.schedule.day}"+getString(R.string.b1)
        exerciseView.text="${intent.getIntExtra("exercise_times",0) }"
        durationView.text= DurationFormatter.format(intent.getIntExtra("exercise_duration",0))
        kcalView.text="${intent.getFloatExtra("exercise_calories",0f)}"
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if(isProxShowing) return
        if(intent==null) return
        loadSchedule(intent)
    }

    override fun onBackPressed() {
        if(isProxShowing) return
        finishWithStatement()
    }

    private fun finishWithStatement(){
        StatementActivity.start(this,false)
       EventTracker.closeChannel()
        finish()
    }
}
