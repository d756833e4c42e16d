/*
 * Callback that MajorItemView uses to pass on the ItemBean of a tapped day cell.
 */
package work.module.homepage;

public interface ScheduleClickListener {
    void onScheduleClick(ItemBean itemBean);
}
