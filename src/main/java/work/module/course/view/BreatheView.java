/*
 * Draws a breathing pulse: a circle centred in the view grows from innerRadius to innerRadius plus
 * radiusSpread while fading from alpha 76 to 0. start() posts BreatheLoopRunnable on the handler.
 * Each run calls startDiffuse, which starts a 0-to-1 ValueAnimator, and onAnimationUpdate stores
 * its value in fraction for onDraw. With the defaults, duration and interval are both 2000 ms, so
 * one pulse ends as the next begins.
 */
package work.module.course.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import work.code.fitness.R;

public class BreatheView extends View implements ValueAnimator.AnimatorUpdateListener {

    //扩散圆的颜色
    private int diffuseColor = Color.parseColor("#303F9F");
    private int accentColor = Color.parseColor("#FF4081");
    private int[] gradientColors = new int[]{Color.parseColor("#34DB7B"), Color.parseColor("#09C8B8")};


    /**
     * 内圆半径
     */
    private float innerRadius = 30;
    /**
     * 扩展半径，扩散分量
     */
    private float radiusSpread = 40;
    /**
     * 圆心坐标
     */
    private float centerX;
    private float centerY;
    /**
     * 画笔
     */
    private Paint circlePaint;
    private Paint strokePaint;
    private Paint diffusePaint;
    /**
     * Alpha at the start of a pulse, out of 255.
     */
    private int maxAlpha = 76;
    /**
     * 透明度分量
     */
    private float fraction;
    private ValueAnimator animator;
    private float strokeWidth = 6;
    private boolean isDiffusing = false;
    /**
     * Created in initPaints on the looper of the thread that builds the view; BreatheLoopRunnable
     * posts to it directly.
     */
    Handler handler;
    /**
     * Delay in ms between pulse starts, read on every loop run, so setInterval takes effect from
     * the next pulse.
     */
    long interval = 2000;

    public BreatheView(Context context) {
        this(context, null);
    }

    public BreatheView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreatheView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(attrs, context);
    }

    private void initPaints(AttributeSet attrs, Context context){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BreatheView);
        if (typedArray != null) {
            // Styled attribute index 0 sets the pulse length in ms, default 2000, before the
            // animator is built with it.
            duration = typedArray.getInt(0,2000);
            typedArray.recycle();
        }

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setAntiAlias(true);

        diffusePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        diffusePaint.setAntiAlias(true);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);

        /**属性动画用于计算透明度*/
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(this);

        if (handler == null) {
            handler = new Handler();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        /**获取圆心坐标*/
        centerX = w / 2f;
        // The centre is half of each side, so a 300 by 200 view centres at (150, 100).
        centerY = h / 2f;
    }


    /**
     * 设置内圆半径
     *
     * @param radius radius
     */
    public BreatheView setInnerRadius(float radius) {
        innerRadius = radius;
        return this;
    }


    /**
     * 设置外部圆半径扩散范围
     *
     * @param spread spread
     * @return this
     */
    public BreatheView setRadiusSpread(float spread) {
        radiusSpread = spread;
        return this;
    }

    /**
     * 设置扩散圆的颜色
     *
     * @param color color
     * @return this
     */
    public BreatheView setDiffuseColor(int color) {
        diffuseColor = color;
        return this;
    }

    /**
     * 脉冲间隔
     *
     * @param interval 单位:毫秒
     */
    public BreatheView setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public BreatheView setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        strokePaint.setStrokeWidth(this.strokeWidth);
        return this;
    }

    /**
     * Field initializers run before the constructor body, so this default is already in place when
     * initPaints reads the attribute.
     */
    private int duration = 2000;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that was pulsing before it was detached starts again.
        if (isDiffusing) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The loop reposts itself, so it is removed here or it keeps the view alive.
        handler.removeCallbacks(loopRunnable);
    }

    public BreatheView start() {
        Log.d("BreatheView", "onStart");
        // Removing first keeps repeated start calls from running two loops at once.
        handler.removeCallbacks(loopRunnable);
        handler.post(loopRunnable);
        return this;
    }

    public void startDiffuse() {
        // Nothing in this class clears the flag, so onAttachedToWindow restarts the loop after any
        // detach.
        isDiffusing = true;
        animator.start();
        invalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // This only stores the value; the redraw comes from onDraw's own invalidate.
        fraction = (float) animation.getAnimatedValue();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("BreatheView", "onDraw mIsDiffuse:" + isDiffusing + "  mFraction:" + fraction);
        /**绘制外层扩散圆*/
        if (isDiffusing) {
            diffusePaint.setColor(diffuseColor);
            // At fraction 0.5 with the default sizes, alpha is 76 - 38 = 38 and the radius is 30 +
            // 40 × 0.5 = 50.
            diffusePaint.setAlpha((int) (maxAlpha - maxAlpha * fraction));
            canvas.drawCircle(centerX, centerY, innerRadius + radiusSpread * fraction, diffusePaint);
            // Requesting the next frame here redraws the circle for as long as isDiffusing is set,
            // even after the animator stops at fraction 1.
            invalidate();
        }
    }





    private Runnable loopRunnable = new BreatheLoopRunnable(this);
}
