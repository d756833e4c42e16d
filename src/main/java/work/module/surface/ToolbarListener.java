package work.module.surface;

/** Clicks from PrimaryPagerToolBar: the back indicator, and the views added at the sides by position. */
public interface ToolbarListener {
    default void onBack() {
    }

    default void onPageSelected(int position) {
    }
}
