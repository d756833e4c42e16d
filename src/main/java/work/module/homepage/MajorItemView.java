/*
 * Lays out day cells in rows of three inside a vertical column and passes taps on them to a
 * ScheduleClickListener. addItem wraps each lesson in an ItemBean that points back to this view,
 * tags the cell with it and appends it to the last row, starting a new row when needed. onClick
 * reads that tag and forwards it, so taps do nothing until a listener is set. On every size
 * change, the stored width sets equal side margins on the tagged spacer children.
 */
package work.module.homepage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calleto.android.DensityUtil;
import com.calleto.android.LogUtil;

import unnamed.CourseItem;

/**
 * Vertical layout whose children tagged as vertical spacers get equal side margins.
 */
public class MajorItemView extends LinearLayout implements View.OnClickListener{

    private int width;
    private int height;
    private ScheduleClickListener clickListener;
    /**
     * ItemBean compares each day's order with this value: higher orders count as future and lower
     * ones unlock. It stays 0 unless set from outside.
     */
    public int position = 0;

    private static final int SMALL_MARGIN = DensityUtil.dpToPx(2.0F);
    private static final int LARGE_MARGIN = DensityUtil.dpToPx(20.0F);

    private static final int ITEM_SIZE     = DensityUtil.dpToPx(31.0F);
    private static final int STROKE_WIDTH  = DensityUtil.dpToPx(2.0F);
    private static final int ACTIVE_COLOR  = android.graphics.Color.parseColor("#0186ff");
    private static final int INACTIVE_COLOR = android.graphics.Color.parseColor("#476381");

    public MajorItemView(Context context) {
        this(context, null);
    }

    public MajorItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MajorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation();
    }

    private void initOrientation() {
        setOrientation(VERTICAL);
    }

    /**
     * Width is kept for applySpacing, so the margins follow every resize; height is only logged.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        this.width  = width;
        this.height = height;

        if (LogUtil.isEnabled()) {
            LogUtil.debug("MainItemView",
                    String.format("onSizeChanged mWidth: %d mHeight: %d",
                            this.width, this.height));
        }

        applySpacing();
    }

    // Splits the width left over by three items into equal margins for the spacer children.
    private void applySpacing() {
        int count = 3;
        int total = count + 1;
        // For example, with width 1000 px and a 90 px item, spare is 730; dividing by four gaps
        // gives 182, halved to 91 per side. Math.abs turns a negative spare on narrow views into a
        // positive margin: a spare of -70 gives 8.
        int spare = width - ITEM_SIZE * count;
        int gap   = Math.abs(spare / total) / 2;

        if (LogUtil.isEnabled()) {
            LogUtil.debug("MainItemView", "Vertical Space Margin: " + gap);
        }

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Only children whose tag equals the string Vertical_Space_TAG are changed; untagged
            // children are skipped.
            if (child.getTag() == null) continue;
            if (!TextUtils.equals((CharSequence) child.getTag(),
                    "Vertical_Space_TAG")) continue;

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            lp.rightMargin = gap;
            lp.leftMargin  = gap;
        }
    }

    public void setClickListener(ScheduleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Adds a day cell to the last row (three a row, evenly spread) and tags it with the day, so a
     * tap reaches the click listener.
     */
    public void addItem(View cell, CourseItem data) {
        ItemBean bean = new ItemBean();
        bean.data = data;
        bean.view = this;
        cell.setTag(bean);
        cell.setOnClickListener(this);
        // getChildAt returns null while there are no children, which starts the first row; a row
        // that already holds three cells also starts a new one.
        LinearLayout row = (LinearLayout) getChildAt(getChildCount() - 1);
        if (row == null || row.getChildCount() == 3) {
            row = new LinearLayout(getContext());
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Zero width with weight 1 gives each cell an equal share of the row.
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    public void onClick(View v) {
        // The tag is the ItemBean set in addItem.
        if (clickListener == null) return;
        clickListener.onScheduleClick((ItemBean) v.getTag());
    }
}
