/*
 * Click handler that closes the detail screen, flushes a tracking event and then opens the
 * training page for the next exercise.
 */
package work.module.sporttrain;

import android.view.View;

import unnamed.CourseItem;
import unnamed.EventTracker;
import unnamed.Exercise;

final class StartTrainingClickListener implements View.OnClickListener {

    public final void onClick(View v) {
        // Set before finish() is called, so the flag is already off when the activity closes.
        TrainingDetailActivity.setAnimateOnFinish(activity, false);
        activity.finish();
        // The event identifier is built from the sport type, the schedule id, the current training
        // id and the next exercise's name.
        EventTracker.flushNamed(TrainingDetailActivity.buildId(activity,
                TrainingDetailActivity.getSportType(activity),
                schedule.getId(), training.getId(), nextTraining.getName()));
        TrainingPageActivity.Companion.launch(activity, nextTraining);
        EventTracker.attachFlowIndex(nextTraining,2);
    }

    StartTrainingClickListener(Exercise training, TrainingDetailActivity activity, int i,
                               CourseItem schedule, Exercise next) {
        this.training = training;
        this.activity = activity;
        position = i;
        this.schedule = schedule;
        nextTraining = next;
    }

    final Exercise training;
    final TrainingDetailActivity activity;
    final int position;
    final CourseItem schedule;
    final Exercise nextTraining;
}
