/*
 * Links one day's CourseItem to the MajorItemView holding it; that view's position decides whether
 * the day counts as future or may be unlocked.
 */
package work.module.homepage;

import unnamed.CourseItem;
import unnamed.ReminderDataStore;

public class ItemBean {

    CourseItem data;
    MajorItemView view;

    boolean failed;

    public boolean isFuture() {
        if (data == null) return false;
        return data.getOrder() > view.position;
    }

    public boolean tryUnlock() {
        if (data == null) return false;

        int dayNum = data.getOrder();
        // With position 5, day 3 is recorded as unlocked and returns true, while day 5 depends on
        // the stored state.
        if (dayNum == 1 || dayNum < view.position) {
            ReminderDataStore.getInstance().unlock(dayNum);
            return true;
        }
        else {
            return ReminderDataStore.getInstance().isUnlocked(dayNum);
        }
    }
}
