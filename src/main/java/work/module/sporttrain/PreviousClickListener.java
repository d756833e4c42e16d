/*
 * Click handler that asks the detail activity to update its view by one step back within the given
 * course item.
 */
package work.module.sporttrain;

import android.view.View;

import unnamed.CourseItem;

final class PreviousClickListener implements View.OnClickListener {

    public final void onClick(View v) {
        // Passes -1 as the offset; the next-button listener passes +1 to the same method.
        TrainingDetailActivity.updateView(activity, item, -1);
    }

    PreviousClickListener(TrainingDetailActivity activity, CourseItem schedule) {
        this.activity = activity;
        item = schedule;
    }

    final TrainingDetailActivity activity;
    final CourseItem item;
}
