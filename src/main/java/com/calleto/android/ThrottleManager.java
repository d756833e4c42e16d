package com.calleto.android;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A main-thread loop that calls trigger() on each registered Throttle whose interval has expired.
 * A register (re)starts the loop; it stops once no Throttle is left.
 */
public final class ThrottleManager implements Runnable {
    public static final ThrottleManager instance = new ThrottleManager();
    private static final long PERIOD_MS = 16;

    private final List<Throttle> throttles = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void register(Throttle throttle) {
        if (!throttles.contains(throttle)) {
            throttles.add(throttle);
        }
        handler.removeCallbacks(this);
        handler.post(this);
    }

    public void unregister(Throttle throttle) {
        throttles.remove(throttle);
        if (throttles.isEmpty()) {
            handler.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        for (Throttle throttle : throttles) {
            if (throttle.isExpired()) {
                throttle.trigger();
            }
        }
        if (!throttles.isEmpty()) {
            handler.postDelayed(this, PERIOD_MS);
        }
    }
}
