/*
 * Callbacks from AlarmLayout: a row's tap, long press and switch change, and the row count after
 * each setData.
 */
package work.module.remind.view;

import unnamed.AlarmSetting;

public interface AlarmListener {
    void onItemClick(AlarmSetting alarm);

    void onItemLongClick(AlarmSetting alarm);

    void onCheckChanged(AlarmSetting alarm, boolean isChecked);

    void onCountChanged(int size);
}
