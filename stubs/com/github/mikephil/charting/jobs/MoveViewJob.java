/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves: only the members this app calls. */
package com.github.mikephil.charting.jobs;

import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Moves a chart's view so that x is its first visible value; one reused instance. */
public class MoveViewJob implements Runnable {
    private static final MoveViewJob instance = new MoveViewJob();
    private float xValue;
    private View view;

    public static MoveViewJob getInstance(ViewPortHandler viewPortHandler, float xValue, float yValue, Object trans, View v) {
        instance.xValue = xValue;
        instance.view = v;
        return instance;
    }

    @Override
    public void run() {
        if (view instanceof BarChart) {
            ((BarChart) view).setFirstVisibleX(xValue);
        }
    }
}
