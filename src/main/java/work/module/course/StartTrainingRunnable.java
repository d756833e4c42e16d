/*
 * Opens the training screen for a course item once a background step reports its result, on the UI
 * thread. UiBooleanCallback posts it with the fragment and item it holds. On success it clears
 * that course's reminders and starts TrainingPageActivity for the item's first exercise.
 */
package work.module.course;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import unnamed.CourseResDataManager;
import unnamed.Exercise;
import unnamed.ReminderDataStore;

import work.module.homepage.MainPageActivity;
import work.module.sporttrain.TrainingPageActivity;

class StartTrainingRunnable implements Runnable {
    final UiBooleanCallback callback;
    final Boolean success;

    StartTrainingRunnable(UiBooleanCallback callback, Boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run() {
        // Runs on the UI thread. A fragment detached since the post has no activity, so the result
        // is dropped. Only MainPageActivity has the loading indicator, so other host activities
        // skip hiding it.
        if (callback.fragment.getActivity() == null) return;
        if (!callback.fragment.getActivity().isFinishing() && callback.fragment.getActivity() instanceof MainPageActivity) {
            ((MainPageActivity) callback.fragment.getActivity()).hideLoading();
        }

        // The Boolean is unboxed here, so a null result throws.
        if(success){
            ReminderDataStore.getInstance().cancelByCourse(callback.item.getCourseId());

            // Only the first exercise is launched, so the item must hold at least one exercise.
            Exercise exercise = callback.item.getExercises().get(0);
            Intent intent = new Intent(callback.fragment.getActivity(), TrainingPageActivity.class);
            intent.putExtra(CourseResDataManager.getCourseIdKey(), exercise.getCourseId());
            intent.putExtra(CourseResDataManager.getScheduleIdKey(), exercise.getScheduleId());
            intent.putExtra(CourseResDataManager.Companion.getPhaseIndexKey(), exercise.getIndex());

            // The activity starts it, so request code 71 returns to the activity's
            // onActivityResult, the same code StartCourseRunnable uses.
            ActivityCompat.startActivityForResult(callback.fragment.getActivity(), intent,
                    71, null);
        }
    }
}
