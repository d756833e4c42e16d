/*
 * Clips all of a RelativeLayout's drawing, children included, to a rounded rectangle, or to a
 * width-based radius when the circle attribute is set. updatePath rebuilds a cached path only when
 * the size or radius changes. draw applies that path by clipping the canvas on API 28 and above.
 * Below 28 it draws into an offscreen layer and clears everything outside the path. cornerMode 0
 * disables clipping.
 */
package work.module.homepage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calleto.android.DensityUtil;

import work.code.fitness.R;

public class RoundRectLayout extends RelativeLayout {

	public static final int DEFAULT_RADIUS = DensityUtil.dp2px(8f);
    private Paint paint;
    private Path path;

    private float radius;
    /**
     * 1 rounds all corners, 2 the left pair, 3 the top pair, 4 the right pair and 5 the bottom
     * pair. The radii arrays hold x,y pairs for top-left, top-right, bottom-right and bottom-left.
     */
    private int cornerMode = 1;

    private boolean circle;

    /**
     * These fields cache the values the path was last built for, so updatePath can skip the
     * rebuild.
     */
    private float lastRadius;
    private int width;
    private int height;

    public RoundRectLayout(Context context) {
        super(context);
        init();
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.n2_020Fb);
        radius = a.getDimension(0, DEFAULT_RADIUS);
        circle = a.getBoolean(1, false);
        a.recycle();
        init();
    }

    private void init() {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        path = new Path();
        // EVEN_ODD is toggled to its inverse in draw so that the area outside the shape can be
        // cleared.
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    private void updatePath() {
        if (getWidth() != width || getHeight() != height || lastRadius != radius) {
            width = getWidth();
            height = getHeight();
            if (circle){
                // The circle radius is half the width, e.g. width 120 gives 60. lastRadius is set
                // after this, so the next comparison matches.
                radius = 1f *width / 2f;
            }
            lastRadius = radius;
            path.reset();
            switch (cornerMode) {
                case 1:
                    path.addRoundRect(new RectF(0, 0, width, height), radius, radius, Path.Direction.CW);
                    break;
                case 2:
                    path.addRoundRect(new RectF(0, 0, width, height), new float[]{radius, radius, 0, 0, 0, 0, radius, radius}, Path.Direction.CW);
                    break;
                case 3:
                    path.addRoundRect(new RectF(0, 0, width, height), new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
                    break;
                case 4:
                    path.addRoundRect(new RectF(0, 0, width, height), new float[]{0, 0, radius, radius, radius, radius, 0, 0}, Path.Direction.CW);
                    break;
                case 5:
                    path.addRoundRect(new RectF(0, 0, width, height), new float[]{0, 0, 0, 0, radius, radius, radius, radius}, Path.Direction.CW);
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (cornerMode != 0) {
            int layer;
            // From API 28 the children are clipped directly. Earlier versions draw into an
            // offscreen layer and then clear everything outside the path.
            if (Build.VERSION.SDK_INT >= 28) {
                int count = canvas.save();
                // The draw filter forces anti-aliasing and bitmap filtering on every paint used
                // through this canvas.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                updatePath();
                canvas.clipPath(path);
                super.draw(canvas);
                canvas.restoreToCount(count);
            } else {
                // The offscreen layer lets the clear step below erase only this view's pixels, not
                // what lies beneath it.
                layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                updatePath();
                super.draw(canvas);
                // CLEAR with the inverted path wipes every pixel outside the shape to transparent.
                // Toggling back keeps the cached path normal for later draws.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                path.toggleInverseFillType();
                canvas.drawPath(path, paint);
                path.toggleInverseFillType();
                // Restoring composites the trimmed layer onto the real canvas.
                canvas.restoreToCount(layer);
                // The xfermode is reset so the shared paint does not keep CLEAR mode.
                paint.setXfermode(null);
            }
        } else {
            super.draw(canvas);
        }
    }

}
