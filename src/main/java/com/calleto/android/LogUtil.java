package com.calleto.android;

import android.util.Log;

/**
 * Logcat wrapper; isEnabled() says whether debug logging is on.
 */
public class LogUtil {
    private static final boolean ON = true;

    public static boolean isEnabled() {
        return ON;
    }

    public static void debug(String tag, String msg) {
        if (ON) Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        if (ON) Log.i(tag, msg);
    }
}
