/*
 * Holds max and progress, each setter redrawing the view; the ring is stroked 12 dp wide with
 * round caps, so the progress arc has rounded ends.
 */
package work.module.surface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring: a grey track circle and an arc of 360 * progress / max degrees from the top.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // The oval is inset by half the stroke width so the thick stroke is not clipped at the
        // view's edges.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(0xFFE0E0E0);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF43A047);
        // Start angle -90 is the top, and the sweep runs clockwise: progress 25 of max 100 sweeps
        // 90 degrees, a quarter ring.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
