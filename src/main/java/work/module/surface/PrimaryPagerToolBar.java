/*
 * Sets a white title and a white-tinted navigation icon whose taps go to onBack. addLeftView and
 * addRightView place extra views at either side and give each the next position number, which its
 * click reports through onPageSelected. With no listener set, these clicks do nothing.
 */
package work.module.surface;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.abs.workout.fitness.R;

/** Toolbar with a back indicator and side views whose clicks go to a ToolbarListener. */
public class PrimaryPagerToolBar extends Toolbar {
    private ToolbarListener listener;
    private int sideViewCount;

    public PrimaryPagerToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTitleTextColor(Color.WHITE);
        setNavigationIcon(R.drawable.ej);
        setIndicatorColor(Color.WHITE);
        setNavigationOnClickListener(v -> {
            if (listener != null) listener.onBack();
        });
    }

    public void setListener(ToolbarListener listener) {
        this.listener = listener;
    }

    public void setIndicatorColor(int color) {
        Drawable icon = getNavigationIcon();
        // mutate gives this toolbar its own drawable state, so the tint does not reach other users
        // of the same icon; SRC_IN recolours it while keeping its shape. Nothing happens when no
        // icon is set.
        if (icon != null) icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void addLeftView(View view) {
        addSideView(view, Gravity.START);
    }

    public void addRightView(View view) {
        addSideView(view, Gravity.END);
    }

    private void addSideView(View view, int gravity) {
        // Positions count across both sides in call order: left, right, right gives 0, 1, 2.
        final int position = sideViewCount++;
        view.setOnClickListener(v -> {
            if (listener != null) listener.onPageSelected(position);
        });
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(wrap, wrap, gravity | Gravity.CENTER_VERTICAL);
        // 16 dp on each side, converted to pixels with the screen density.
        params.leftMargin = params.rightMargin = (int) (16 * getResources().getDisplayMetrics().density);
        addView(view, params);
    }
}
