/*
 * Opens TrainingPageActivity for one exercise. It passes the exercise's course id, phase index and
 * schedule id as intent extras under CourseResDataManager's keys.
 */
package work.module.sporttrain

import android.content.Context
import android.content.Intent

import unnamed.CourseResDataManager
import unnamed.Exercise

object TrainingLauncher {

    fun launch(context: Context, training: Exercise) {
        val intent = Intent(context, TrainingPageActivity::class.java)
        intent.putExtra(CourseResDataManager.courseIdKey, training.courseId)
        intent.putExtra(CourseResDataManager.phaseIndexKey, training.index)
        intent.putExtra(CourseResDataManager.scheduleIdKey, training.scheduleId)
        context.startActivity(intent)
    }

}
