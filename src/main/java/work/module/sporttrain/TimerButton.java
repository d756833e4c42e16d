/*
 * Draws a circular progress button: a filled outer circle, a smaller inner circle and a clockwise
 * arc whose sweep follows a clamped progress value, with either a text label or one of two images
 * in the centre. onSizeChanged computes the diameter and arc bounds that onDraw reads, so changing
 * the ring width recomputes them before redrawing.
 */
package work.module.sporttrain;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.abs.workout.fitness.R;
import com.calleto.android.DensityUtil;

public class TimerButton extends AppCompatImageView {
    /**
     * Each constructor sets the same defaults and builds the paints; a background colour of 0
     * leaves the outer circle fully transparent until setOuterColor is called.
     */
    public TimerButton(Context context) {
        super(context);
        progress = 0.0f;
        backgroundColor = 0;
        arcBounds = new RectF();
        initPaints();
    }

    public TimerButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        progress = 0.0f;
        backgroundColor = 0;
        arcBounds = new RectF();
        initPaints();
    }

    public TimerButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progress = 0.0f;
        backgroundColor = 0;
        arcBounds = new RectF();
        initPaints();
    }


    /**
     * Creates the label and the three paints; only the arc paint strokes, so the two circles are
     * drawn filled.
     */
    private void initPaints() {
        label = new TextView(getContext());
        label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        label.setGravity(Gravity.CENTER);
        strokeWidth = DensityUtil.dpToPx(5f);
        arcColor = getResources().getColor(R.color.dx);
        innerColor = getResources().getColor(R.color.e6);
        firstImageRes = R.drawable.fv;
        secondImageRes = R.drawable.fw;
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setColor(backgroundColor);
        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setDither(true);
        innerPaint.setColor(innerColor);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(arcColor);
    }

    public void setInnerColor(int innerColor) {
        this.innerColor = innerColor;
        innerPaint.setColor(innerColor);
        invalidate();
    }

    public void setOuterColor(int bkColor) {
        this.backgroundColor = bkColor;
        backgroundPaint.setColor(bkColor);
        invalidate();
    }

    public void setLabelColor(int color) {
        label.setTextColor(color);
    }

    public void setLabelTextSize(float textSize) {
        label.setTextSize(textSize);
    }

    public void showFirstImage() {
        // onDraw only tells MODE_TEXT apart from every other mode.
        mode = MODE_IMG_1;
        setImageResource(firstImageRes);
        invalidate();
    }

    public void showSecondImage() {
        mode = MODE_IMG_2;
        setImageResource(secondImageRes);
        invalidate();
    }

    public void showLabel(String text) {
        mode = MODE_TEXT;
        label.setText(text);
        invalidate();
    }

    /**
     * The stroke width is kept as an int for geometry, so 5.8 becomes 5, and onSizeChanged is
     * re-run with the current size so arcBounds matches the new ring.
     */
    public void setRingWidth(float width) {
        strokeWidth = (int) width;
        progressPaint.setStrokeWidth(width);
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    /**
     * Clamps to the 0..1 range: 1.3 draws a full ring, and -0.2 draws no arc.
     */
    public void setProgress(float progress) {
        if (progress > 1.0f) {
            this.progress = 1.0f;
        } else if (progress < 0.0f) {
            this.progress = 0.0f;
        } else {
            this.progress = progress;
        }
        invalidate();
    }

    private static final int MODE_TEXT = 1;
    private static final int MODE_IMG_1 = 2;
    private static final int MODE_IMG_2 = 3;
    private Paint backgroundPaint;
    private Paint innerPaint;
    private Paint progressPaint;
    private float progress;
    private int strokeWidth;
    private int arcColor;
    private int backgroundColor;
    private int innerColor;
    private TextView label;
    private int firstImageRes;
    private int secondImageRes;
    /**
     * Starts in text mode, so the label is drawn until an image is shown.
     */
    private int mode = MODE_TEXT;
    private RectF arcBounds;
    private int diameter;

    /**
     * Uses the smaller side as the diameter and centres the circle; arc bounds are inset by half
     * the stroke so the stroked arc stays inside it. Example: 200x120 with stroke 10 gives
     * diameter 120, left 45, right 155, top 5, bottom 115, all in integer arithmetic.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        diameter = Math.min(w, h);
        arcBounds.left = (getWidth() - diameter) / 2 + strokeWidth / 2;
        arcBounds.right = (getWidth() - diameter) / 2 + diameter - strokeWidth / 2;
        arcBounds.top = (getHeight() - diameter) / 2 + strokeWidth / 2;
        arcBounds.bottom = (getHeight() - diameter) / 2 + diameter - strokeWidth / 2;
    }

    /**
     * The label has no parent, so it must be given bounds here and measured in onMeasure before
     * onDraw can draw it.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        label.layout(left, top, right, bottom);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        label.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The inner circle is smaller by one stroke width, leaving a ring where the arc runs; progress
     * 0.25 sweeps 90 degrees clockwise.
     */
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, diameter / 2, backgroundPaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, diameter / 2 - strokeWidth, innerPaint);
        // progress arc starts at the top of the circle
        canvas.drawArc(arcBounds, -90.0f, progress * 360.0f, false, progressPaint);
        if (mode == MODE_TEXT) {
            label.draw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }
}
