/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves: only the members this app calls. */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's content area (inside the axis labels). */
public class ViewPortHandler {
    public final RectF content = new RectF();
}
