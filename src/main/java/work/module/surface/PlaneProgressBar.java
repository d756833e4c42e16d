/*
 * Holds a progress value clamped to 0..100. Each draw paints a full-width rounded track, then the
 * same shape cut at the progress fraction of the width over it.
 */
package work.module.surface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar: a grey track with the progress (0..100) drawn over it from the left.
 */
public class PlaneProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public PlaneProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 stores 100 and -5 stores 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height gives the bar round ends.
        float r = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.rgb(0x01, 0x86, 0xff));
        // Width 300 with progress 40 ends the bar at 120; the RectF is reused, so only its right
        // edge changes.
        rect.right = getWidth() * progress / 100f;
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
