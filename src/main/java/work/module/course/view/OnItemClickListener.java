/*
 * A callback that receives the CourseItem whose view was clicked.
 */
package work.module.course.view;

import unnamed.CourseItem;

public interface OnItemClickListener {
    void onItemClick(CourseItem item);
}
