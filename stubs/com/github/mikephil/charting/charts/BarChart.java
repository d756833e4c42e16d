/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves: only the members this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Bar chart: one bar per entry of the data set, a y axis on the left, x labels below, dragged sideways. */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private float visibleXRange = Float.MAX_VALUE;
    private float firstVisibleX;
    private float lastTouchX;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * Kept but never drawn in this stub, while MPAndroidChart draws the right axis when it is
     * enabled.
     */
    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Never drawn here, unlike MPAndroidChart, which draws an enabled legend.
     */
    public Legend getLegend() {
        return legend;
    }

    /**
     * The description is ignored in this stub, while MPAndroidChart draws its text in a corner of
     * the chart.
     */
    public void setDescription(Description description) {
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    /**
     * Ignored, and this stub never zooms, while MPAndroidChart turns double-tap zoom on or off
     * here.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /**
     * Ignored, as this stub never scales, while MPAndroidChart turns pinch and axis scaling on or
     * off here.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRange = range;
        invalidate();
    }

    public void moveViewToX(float xValue) {
        post(MoveViewJob.getInstance(viewPortHandler, xValue, 0f, null, this));
    }

    public void clearAllViewportJobs() {
        removeCallbacks(MoveViewJob.getInstance(null, 0f, 0f, null, null));
    }

    /** Scrolls so that xValue is the first visible value, within the data's range. */
    public void setFirstVisibleX(float xValue) {
        float max = Math.max(0f, entryCount() - visibleCount());
        firstVisibleX = Math.max(0f, Math.min(max, xValue));
        invalidate();
    }

    private int entryCount() {
        return data == null ? 0 : data.getDataSetByIndex(0).getEntryCount();
    }

    private float visibleCount() {
        return Math.max(1f, Math.min(visibleXRange, entryCount()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !dragEnabled) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float barWidth = viewPortHandler.content.width() / visibleCount();
            setFirstVisibleX(firstVisibleX + (lastTouchX - event.getX()) / barWidth);
        }
        lastTouchX = event.getX();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float text = paint.getTextSize();
        RectF content = viewPortHandler.content;
        content.set(text * 3, text, getWidth() - text, getHeight() - text * 2);
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        BarDataSet set = data == null ? null : data.getDataSetByIndex(0);
        float min = axisLeft.axisMinimum;
        float max = axisLeft.axisMaximum;
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= axisLeft.labelCount; i++) {
            float value = min + (max - min) * i / axisLeft.labelCount;
            float y = content.bottom - content.height() * i / axisLeft.labelCount;
            paint.setColor(Color.LTGRAY);
            if (axisLeft.drawGridLines) {
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(axisLeft.label(value), content.left - text / 2, y + text / 3, paint);
        }
        if (set == null) {
            return;
        }
        float barWidth = content.width() / visibleCount();
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry entry = set.getEntryForIndex(i);
            float left = content.left + (entry.getX() - firstVisibleX) * barWidth;
            if (left + barWidth < content.left || left > content.right) {
                continue;
            }
            float top = content.bottom - content.height() * (entry.getY() - min) / (max - min);
            paint.setColor(set.getColor());
            canvas.drawRect(left + barWidth * 0.15f, Math.max(content.top, top), left + barWidth * 0.85f, content.bottom, paint);
            paint.setColor(Color.DKGRAY);
            if (set.getValueFormatter() != null) {
                canvas.drawText(set.getValueFormatter().getFormattedValue(entry.getY(), entry, 0, viewPortHandler),
                        left + barWidth / 2, Math.max(content.top, top) - text / 3, paint);
            }
            canvas.drawText(xAxis.label(entry.getX()), left + barWidth / 2, content.bottom + text * 1.4f, paint);
        }
        canvas.restore();
    }
}
