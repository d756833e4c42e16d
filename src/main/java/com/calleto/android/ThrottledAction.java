/*
 * Stamps the time of each trigger and runs onTrigger; isExpired reports once the interval has
 * elapsed since then.
 */
package com.calleto.android;

public abstract class ThrottledAction implements Throttle {

    private long intervalMillis;
    private volatile long lastRunTime;

    public ThrottledAction(int perSecond) {
        // perSecond 4 gives 250 ms, values above 1000 give 0, and 0 throws ArithmeticException.
        intervalMillis = 1000 / perSecond;
    }

    @Override
    public final void trigger() {
        lastRunTime = System.currentTimeMillis();
        onTrigger();
    }

    @Override
    public boolean isExpired() {
        return Math.abs(System.currentTimeMillis() - lastRunTime) > intervalMillis;
    }

    protected abstract void onTrigger();

}
