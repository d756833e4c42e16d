package com.calleto.android;

/**
 * Named debug flags, off unless the system property of that name is "true".
 */
public class DebugSwitch {
    public static boolean isOn(String name) {
        return Boolean.getBoolean(name);
    }
}
