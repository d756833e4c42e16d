/*
 * Carries the tapped lesson and its phase id through MediaResManager's validation; onResult posts
 * a CourseLaunchRunnable to the UI thread, which hides the loading view and, on success, opens the
 * lesson.
 */
package work.module.homepage;

import unnamed.ActionFunction;
import unnamed.CourseItem;

/**
 * Receives the validation result and continues on the UI thread.
 */
class UnlockResultCallback implements ActionFunction {

    final MainPageActivity activity;
    final CourseItem item;
    final int phaseIndex;

    UnlockResultCallback(MainPageActivity activity, CourseItem item, int phaseIndex) {
        this.activity = activity; this.item = item; this.phaseIndex = phaseIndex;
    }

    @Override
    public Object invoke(Object obj) {
        return onResult((Boolean) obj);
    }

    public kotlin.Unit onResult(Boolean success) {
        activity.runOnUiThread(new CourseLaunchRunnable(this, success));
        return null;
    }
}
