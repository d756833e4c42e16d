package com.calleto.android;

import android.util.Log;

/**
 * Logcat wrapper; isDebug() says whether debug logging is on.
 */
public class AppLog {
    private static final boolean ON = true;

    public static boolean isDebug() {
        return ON;
    }

    public static void debug(String tag, String msg) {
        if (ON) Log.d(tag, msg);
    }
}
