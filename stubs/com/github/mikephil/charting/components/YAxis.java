/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves: only the members this app calls. */
package com.github.mikephil.charting.components;

/** The left axis is drawn over axisMinimum..axisMaximum; no right axis is drawn. */
public class YAxis extends AxisBase {
    public void setEnabled(boolean enabled) {
    }

    /** The range is always set explicitly, so no space is added above the highest value. */
    public void setSpaceTop(float percent) {
    }
}
