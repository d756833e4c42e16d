package com.calleto.android;

/**
 * Logger under the names some callers use; isEnabled() says whether debug logging is on.
 */
public class DebugLog extends Logger {

    public static boolean isEnabled() {
        return isOn();
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }
}
