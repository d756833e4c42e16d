/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves: only the members this app calls. */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
