package com.calleto.android;

import android.util.Log;

/**
 * Logcat wrapper; isOn() is the guard that says whether debug logging is on.
 */
public class Logger {
    private static final boolean ON = true;

    public static boolean isOn() {
        return ON;
    }

    public static void logInfo(String tag, String msg) {
        if (ON) Log.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        if (ON) Log.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        if (ON) Log.d(tag, msg);
    }
}
