/*
 * Pairs a LinearLayoutManager with a PagerSnapHelper so each drag or fling settles on one page.
 * Scroll state drives the listener: the start of a drag records the snapped page, the next
 * horizontal scroll step reports which way it left that page, and idle reports the settled page
 * and whether it is the last.
 */
package work.module.advisory.histroybar.viewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Linear layout manager that snaps one page at a time and reports page changes. */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private PageScrollListener listener;
    private int leavingPosition = RecyclerView.NO_POSITION;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setPageScrollListener(PageScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onScrollStateChanged(int state) {
        View snap = snapHelper.findSnapView(this);
        if (listener == null || snap == null) {
            return;
        }
        int position = getPosition(snap);
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Kept until the next scrollHorizontallyBy, which reports it once and clears it.
            leavingPosition = position;
        } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Example: with 5 items, settling on position 4 reports isBottom true.
            listener.onPageSelected(position, position == getItemCount() - 1);
            listener.onScrollIdle();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (leavingPosition != RecyclerView.NO_POSITION && listener != null) {
            // A negative dx scrolls toward earlier positions and is reported as isScrollToLeft;
            // with a vertical orientation the RecyclerView does not call this, so onItemScrolled
            // never fires.
            listener.onItemScrolled(dx < 0, leavingPosition);
            leavingPosition = RecyclerView.NO_POSITION;
        }
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
