/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves: only the members this app calls. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {
    public boolean drawGridLines = true;
    public int labelCount = 6;
    public float axisMinimum;
    public float axisMaximum;
    public IAxisValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    /** Labels are drawn one per whole value (a granularity of 1). */
    public void setGranularity(float granularity) {
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String label(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf(Math.round(value));
    }
}
