/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves: only the members this app calls. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** Space above the highest value, in percent of the range (used when no maximum is set). */
    public float spaceTop = 10f;

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }
}
