/*
 * Carries a fragment, a lesson and a phase index through a media check. invoke unpacks the Boolean
 * result, and postResult hands it, with this holder, to a StartCourseRunnable on the fragment's UI
 * thread.
 */
package work.module.course;

import kotlin.Unit;

import unnamed.ActionFunction;
import unnamed.CourseItem;

class PhaseLaunchHolder implements ActionFunction {
    final CourseFragment fragment;
    final CourseItem item;
    final int index;

    PhaseLaunchHolder(CourseFragment fragment, CourseItem item, int index) {
        this.fragment = fragment;
        this.item = item;
        this.index = index;
    }

    @Override
    public Object invoke(Object o) {
        // The result must be a Boolean; the null return stands for Unit.
        return postResult((Boolean) o);
    }

    public Unit postResult(Boolean success) {
        // A detached fragment has no activity, so the result is dropped.
        if (fragment.getActivity() == null) {
            return null;
        }
        fragment.getActivity().runOnUiThread(new StartCourseRunnable(this, success));
        return null;
    }
}
