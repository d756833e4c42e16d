package work.module.advisory.histroybar.view;

import unnamed.WeekDayTag;

/**
 * Package-private; code outside this package implements it through HistoryBarListener.
 */
interface WeekSelectListener {
    /**
     * @param tag 选中的tag
     * @param tapByUser true:点击选中；false:默认代码选中
     */
    void onWeekSelected(WeekDayTag tag, boolean tapByUser);
}
