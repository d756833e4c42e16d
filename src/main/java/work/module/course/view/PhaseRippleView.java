/*
 * A ShapeRipple that takes its colour from a resource, caps the ripple size at half the view's
 * width and starts rippling as soon as it is attached to a window.
 */
package work.module.course.view;

import android.content.Context;
import android.util.AttributeSet;

import com.abs.workout.fitness.R;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;

public class PhaseRippleView extends ShapeRipple {

    private int rippleRadius;

    public PhaseRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhaseRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRipple();
    }

    private void initRipple() {
        setRippleColor(getResources().getColor(R.color.bn));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses integer half width, so a view 201 px wide gets a maximum radius of 100.
        rippleRadius = w / 2;
        setRippleMaximumRadius(rippleRadius);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRipple();
    }
}
