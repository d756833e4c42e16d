package work.module.course;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import unnamed.Course;
import unnamed.CourseResDataManager;
import unnamed.EventTracker;

import work.module.homepage.MainPageActivity;

class StartCourseRunnable implements Runnable {
    final PhaseLaunchHolder holder;
    final Boolean success;

    StartCourseRunnable(PhaseLaunchHolder holder, Boolean success) {
        this.holder = holder;
        this.success = success;
    }

    @Override
    public void run() {
        // A fragment detached since the post has no activity, so the result is dropped.
        if (holder.fragment.getActivity() == null) return;
        if (!holder.fragment.getActivity().isFinishing() && holder.fragment.getActivity() instanceof MainPageActivity) {
            ((MainPageActivity) holder.fragment.getActivity()).hideLoading();
        }

        if (success) {
            // The course id sent is taken from the manager's record found by the item's course id.
            Course courseItem = CourseResDataManager.getManager().findCourse(holder.item.getCourseId());
            Intent intent = new Intent(holder.fragment.getActivity(), CourseActivity.class);
            intent.putExtra(CourseResDataManager.getCourseIdKey(), courseItem.getCourseId());
            intent.putExtra(CourseResDataManager.getPhaseIdKey(), holder.item.getPhase().getId());
            // Along with the course id, the activity gets the phase id and the holder's phase
            // index.
            intent.putExtra("key_phase_index", holder.index);
            ActivityCompat.startActivityForResult(holder.fragment.getActivity(), intent,
                    71, null);

            // This is reached only on success, after the launch call.
            EventTracker.ensureReady(holder.item);
        }
    }
}
