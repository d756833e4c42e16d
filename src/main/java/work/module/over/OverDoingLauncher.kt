/*
 * Builds and starts the Intent that opens OverDoingActivity. It writes the lesson's course and
 * lesson IDs under the activity's own keys, and the workout figures under fixed extra names that
 * loadSchedule reads back.
 */
package work.module.over

import android.content.Context
import android.content.Intent

import unnamed.CourseItem

object OverDoingLauncher {
    val courseIdKey get() = OverDoingActivity.courseIdKey
    val scheduleIdKey get()= OverDoingActivity.scheduleIdKey

    fun start(context: Context, schedule:CourseItem, times:Int, duration:Int,kcal:Float){
        val intent = Intent(context, OverDoingActivity::class.java)
        intent.putExtra(courseIdKey,schedule.courseId)
        intent.putExtra(scheduleIdKey,schedule.id)
        intent.putExtra("exercise_times",times)
        intent.putExtra("exercise_duration",duration)
        intent.putExtra("exercise_calories",kcal)
        context.startActivity(intent)
    }

}
