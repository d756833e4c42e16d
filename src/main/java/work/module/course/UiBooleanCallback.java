/*
 * Receives a Boolean result from an ActionFunction caller and hands it to StartTrainingRunnable on
 * the fragment's UI thread.
 */
package work.module.course;

import kotlin.Unit;

import unnamed.ActionFunction;
import unnamed.CourseItem;

class UiBooleanCallback implements ActionFunction {
    final CourseFragment fragment;
    final CourseItem item;

    UiBooleanCallback(CourseFragment fragment, CourseItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public Object invoke(Object o) {
        // Any non-Boolean argument throws ClassCastException here.
        return postResult((Boolean) o);
    }

    public Unit postResult(Boolean success) {
        // If the fragment is already detached, the result is dropped and nothing is posted.
        if (fragment.getActivity() == null) {
            return null;
        }

        fragment.getActivity().runOnUiThread(new StartTrainingRunnable(this, success));

        return null;
    }
}
