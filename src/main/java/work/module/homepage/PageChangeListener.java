package work.module.homepage;

import android.support.v4.view.ViewPager;

import unnamed.EventTracker;

/**
 * Tracks the phase page viewed (1-based) against the phases done.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainPageActivity activity;

    PageChangeListener(MainPageActivity activity) { this.activity = activity; }

    @Override
    public void onPageSelected(int position) {
        EventTracker.pushPair(position + 1, activity.unlockedCount + 1);
    }
}
