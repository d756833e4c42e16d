/*
 * Callbacks of ViewPagerLayoutManager: a page has settled, scrolling is idle, and the first move
 * away from a page.
 */
package work.module.advisory.histroybar.viewpager;

public interface PageScrollListener {
    void onPageSelected(int position, boolean isBottom);

    void onScrollIdle();

    void onItemScrolled(boolean isScrollToLeft, int pos);
}
