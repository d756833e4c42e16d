// Stand-in for the ShapeRipple library (not served by any registry here): only the members this app
// calls, drawing expanding, fading circles in the ripple colour.
package com.rodolfonavalon.shaperipplelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class ShapeRipple extends View {
    private static final int RIPPLE_COUNT = 3;
    private static final long DURATION_MS = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rippleColor = Color.WHITE;
    private float maxRadius;
    private long startTime = -1;

    public ShapeRipple(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeRipple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setRippleColor(int color) {
        rippleColor = color;
        invalidate();
    }

    public void setRippleMaximumRadius(float radius) {
        maxRadius = radius;
        invalidate();
    }

    public void startRipple() {
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (startTime < 0) return;
        float max = maxRadius > 0 ? maxRadius : Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // Ripples are spread evenly over one period; each grows from the centre and fades out.
            float fraction = ((elapsed + i * DURATION_MS / RIPPLE_COUNT) % DURATION_MS) / (float) DURATION_MS;
            paint.setColor(rippleColor);
            paint.setAlpha((int) (Color.alpha(rippleColor) * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * fraction, paint);
        }
        postInvalidateOnAnimation();
    }
}
