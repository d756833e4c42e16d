/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves: only the members this app calls. */
package com.github.mikephil.charting.components;

/** This chart draws no legend. */
public class Legend {
    public void setEnabled(boolean enabled) {
    }
}
