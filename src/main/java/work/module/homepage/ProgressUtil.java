/*
 * Integer percentage helper plus a debug check that needs logging and the timetest switch.
 */
package work.module.homepage;

import com.calleto.android.LogUtil;

/**
 * Progress calculator for lesson completion percentage.
 */
public class ProgressUtil {

    public static boolean isTimeTestEnabled() {
        return LogUtil.isEnabled()
                && com.calleto.android.DebugSwitch.isOn("timetest");
    }

    /**
     * Truncates the float ratio, so percent(1, 3) gives 33; a total of 0 gives 0 when done is 0.
     */
    public static int percent(int done, int total) {
        return (int) ((float) done / total * 100f);
    }
}
