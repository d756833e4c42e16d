/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves: only the members this app calls. */
package com.github.mikephil.charting.components;

/** Labels one per bar, always below the bars. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition position) {
    }
}
