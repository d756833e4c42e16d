package com.calleto.android;

/**
 * Logger under the names some callers use; isDebug() says whether debug logging is on.
 */
public class AppLog extends Logger {

    public static boolean isDebug() {
        return isOn();
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }
}
