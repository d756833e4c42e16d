package com.calleto.android;

import android.content.res.Resources;

/**
 * dp to pixel conversion through the system metrics, so static initialisers can use it.
 */
public class DensityUtil {
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }
}
