/*
 * Draws a square progress badge with a filled disc, an optional track-and-progress ring, and child
 * labels or icons that are shown or hidden to match a numeric state. onMeasure fixes the square
 * side and the arc rectangle. onDraw first hides every child, then shows only the current state's
 * children and paints its shapes. Callers use setState and setProgress, which store values and
 * request a redraw. progressSweep is shared with ProgressAnimation, which rewrites it on each
 * animation frame.
 */
package work.module.homepage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.abs.workout.fitness.R;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;
import com.calleto.android.DensityUtil;

import java.util.Locale;

public class CircleBarView extends ConstraintLayout {
    private RoundRectLayout contentLayout;
    private ShapeRipple rippleView;
    private TextView startText;
    private TextView goText;
    private TextView dayText;
    private ImageView overImage;
    private ImageView lockImage;

    private Paint progressPaint;
    private Paint backgroundPaint;
    private Paint fillPaint;
    private RectF arcRect;

    private int progressColor;
    private int backgroundColor;
    private int fillColor;

    private ProgressAnimation animation;
    private float startAngle;
    /**
     * Full ring length in degrees. It is package-visible so ProgressAnimation can scale it.
     */
    float sweepAngle;

    private int height;
    private int width;
    private float strokeWidth;
    private int defaultSize;
    private int size;

    /**
     * progress is divided by maxProgress, which init fixes at 100, to get progressSweep, the drawn
     * arc length in degrees.
     */
    float progress;
    float maxProgress;
    float progressSweep;

    private int state; // 0:locked, 1:start, 2:going, 3:over

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // ViewGroups skip onDraw by default, so without this the disc and ring would never be
        // painted.
        setWillNotDraw(false);
        // Attributes are read by index within the styleable array. The defaults are a green ring
        // on a gray track, a transparent fill, a start angle of -90° (top, because canvas angles
        // run clockwise from three o'clock), a full 360° sweep and a 10dp stroke.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, work.code.fitness.R.styleable.N0V_wN2F);

        progressColor = typedArray.getColor(3, Color.GREEN);
        backgroundColor = typedArray.getColor(1, Color.GRAY);
        fillColor = typedArray.getColor(2, Color.TRANSPARENT);
        startAngle = typedArray.getFloat(4, -90f);
        sweepAngle = typedArray.getFloat(5, 360f);
        strokeWidth = typedArray.getDimension(0, DensityUtil.dp2px(10f));

        // Recycling is only valid after every attribute has been read.
        typedArray.recycle();

        progress = 0f;
        maxProgress = 100f;
        defaultSize = DensityUtil.dp2px(100f);

        arcRect = new RectF();
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);

        // The animation keeps a reference back to this view and writes its progressSweep directly.
        animation = new ProgressAnimation(this);
            }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children come from inflated XML, so onDraw and hideAllViews rely on each of these
        // ids existing in the layout.
        contentLayout = findViewById(R.id.layout_content);
        rippleView = findViewById(R.id.ripple_start);
        startText = findViewById(R.id.tv_start);
        goText = findViewById(R.id.tv_go);
        dayText = findViewById(R.id.tv_day);
        overImage = findViewById(R.id.img_over);
        lockImage = findViewById(R.id.img_lock);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so the children are measured, and the result is then overridden with a
        // square. For example, at density 2 the default is 200px; EXACTLY 300 wide and AT_MOST 500
        // high give 300 and 200, so size is 200.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = measureSize(defaultSize, heightMeasureSpec);
        width = measureSize(defaultSize, widthMeasureSpec);
        size = Math.min(width, height);
        setMeasuredDimension(size, size);
        // The rect is inset by half a stroke so the stroke stays inside the bounds, e.g. size 200
        // with stroke 20 gives 10..190. Views smaller than two strokes keep the previous rect.
        if (size >= strokeWidth * 2) {
            arcRect.set(strokeWidth / 2, strokeWidth / 2, size - strokeWidth / 2, size - strokeWidth / 2);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The child is looked up in onFinishInflate, so it can be null if the view is attached
        // without it.
        if(rippleView!=null){
            rippleView.startRipple();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Resetting every child on each draw leaves only the current state's children visible.
        // States outside 0–3 match no case, so everything stays hidden and no shape is drawn.
        hideAllViews();
        switch (state){
            //locked
            case 0:
                lockImage.setVisibility(VISIBLE);
                fillPaint.setColor(getContext().getResources().getColor(R.color.ah));
                // The radius leaves room for the ring. With size 200 and stroke 20 the disc has
                // radius 80 around 100 and ends at 20/180, exactly at the ring's inner edge,
                // because the ring is centred at 10 with width 20.
                canvas.drawCircle(size / 2, size / 2, (size - strokeWidth * 2) / 2, fillPaint);
                break;
            //start
            case 1:
                startText.setVisibility(VISIBLE);
                rippleView.setVisibility(VISIBLE);
                fillPaint.setColor(fillColor);
                canvas.drawCircle(size / 2, size / 2, (size - strokeWidth * 2) / 2, fillPaint);
                break;
            //going
            case 2:
                goText.setVisibility(VISIBLE);
                dayText.setVisibility(VISIBLE);
                fillPaint.setColor(fillColor);
                // Order matters: the full track goes down first, the progress arc over it, then
                // the disc inside both.
                canvas.drawArc(arcRect, startAngle, sweepAngle, false, backgroundPaint);
                canvas.drawArc(arcRect, startAngle, progressSweep, false, progressPaint);
                canvas.drawCircle(size / 2, size / 2, (size - strokeWidth * 2) / 2, fillPaint);
                break;
            //over
            case 3:
                // This state draws no shapes, only the icon.
                overImage.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * EXACTLY uses the parent's size, AT_MOST caps the default at it, and UNSPECIFIED falls back
     * to the default.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, size);
        }

        return result;
    }

    private void hideAllViews() {
        lockImage.setVisibility(GONE);
        overImage.setVisibility(GONE);
        startText.setVisibility(GONE);
        goText.setVisibility(GONE);
        dayText.setVisibility(GONE);
        rippleView.setVisibility(GONE);
    }

    /**
     * For example, progress 25 with a 360° sweep gives 90°. progress is not clamped, so values
     * above maxProgress give an arc longer than sweepAngle. The day text is only set once the
     * child exists. postInvalidate lets this be called off the UI thread.
     */
    public void setProgress(float progress, int day) {
        this.progress = progress;
        progressSweep = sweepAngle * progress / maxProgress;
        if(dayText!=null){
        dayText.setText(String.format(Locale.getDefault(),getContext().getString(R.string.c9),day));}
        postInvalidate();
    }

    /**
     * The state takes effect on the next onDraw. Values outside 0–3 draw nothing.
     */
    public void setState(int state) {
        this.state = state;
        postInvalidate();
    }
}
