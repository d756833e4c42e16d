/*
 * Declares an action trigger and a check of whether its interval has passed.
 */
package com.calleto.android;

public interface Throttle {
    public void trigger();

    public boolean isExpired();
}
