package work.module.homepage;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import unnamed.Course;
import unnamed.CourseResDataManager;
import unnamed.EventTracker;

import work.module.course.CourseActivity;

/**
 * Runs on the UI thread: hides the loading view and, on success, opens the course activity.
 */
class CourseLaunchRunnable implements Runnable {

    final UnlockResultCallback holder;
    final Boolean success;

    CourseLaunchRunnable(UnlockResultCallback callback, Boolean success) {
        this.holder = callback; this.success = success;
    }

    @Override
    public void run() {
        // The loading view is hidden before the result check, so it clears whether validation
        // succeeded or failed.
        holder.activity.loadingView.setVisibility(View.GONE);

        if (!success) return;

        Course planItem = CourseResDataManager.getManager()
                .findCourse(holder.item.getCourseId());

        Intent launchIntent = new Intent(holder.activity, CourseActivity.class);
        // The extras carry the plan id, the lesson's phase id and the phase index that unlockItem
        // passed in.
        launchIntent.putExtra(CourseResDataManager.getCourseIdKey(), planItem.getCourseId());
        launchIntent.putExtra(CourseResDataManager.getPhaseIdKey(), holder.item.getPhase().getId());
        launchIntent.putExtra("key_phase_index", holder.phaseIndex);

        // Request code 71 must match the check in MainPageActivity.onActivityResult, which
        // rebuilds the phase pages when the course screen returns.
        ActivityCompat.startActivityForResult(holder.activity, launchIntent, 71, null);
        EventTracker.ensureReady(holder.item);
    }
}
