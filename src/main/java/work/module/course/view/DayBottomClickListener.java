/*
 * Forwards a click on a CourseDayBottomView to its item click listener with the view's schedule
 * item, reading both at click time.
 */
package work.module.course.view;

import android.view.View;

final class DayBottomClickListener implements View.OnClickListener {
    final CourseDayBottomView courseDayBottomView;

    @Override
    public final void onClick(View it) {
        OnItemClickListener listener = CourseDayBottomView.getListener(this.courseDayBottomView);
        // If no listener is set, the click is ignored.
        if (listener != null) {
            listener.onItemClick(CourseDayBottomView.getSchedule(this.courseDayBottomView));
        }

    }

    DayBottomClickListener(CourseDayBottomView courseDayBottomView) {
        this.courseDayBottomView = courseDayBottomView;
    }
}
