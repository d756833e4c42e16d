/*
 * A callback that receives a CourseItem together with its new complete state.
 */
package work.module.course.view;

import unnamed.CourseItem;

public interface OnItemToggleListener {
    void onItemToggled(CourseItem item, boolean complete);
}
