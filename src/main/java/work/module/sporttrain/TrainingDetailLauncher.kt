/*
 * Opens TrainingDetailActivity and passes course, schedule and training IDs, a start position and
 * a scene as Intent extras. The keys for the position and scene extras are read from
 * TrainingDetailActivity's own fields, so the activity looks them up under the same names.
 */
package work.module.sporttrain

import android.content.Context
import android.content.Intent
import unnamed.CourseResDataManager

class TrainingDetailLauncher {

    private val keyScene: String
        get() = TrainingDetailActivity.detailFrom

    val keyStartPos: String
        get() = TrainingDetailActivity.trainingPosKey

    fun launch(context: Context, courseId: Int, scene: Int, scheduleId: Int, trainingId: Int, startPos: Int) {
        val intent = Intent(context, TrainingDetailActivity::class.java)
        intent.putExtra(CourseResDataManager.courseIdKey, courseId)
        intent.putExtra(CourseResDataManager.scheduleIdKey, scheduleId)
        intent.putExtra(CourseResDataManager.trainingIdKey, trainingId)
        intent.putExtra(keyStartPos, startPos)
        intent.putExtra(keyScene, scene)
        context.startActivity(intent)
    }
}
