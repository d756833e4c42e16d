package com.calleto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThrottleManagerTest {

    static class Probe implements Throttle {
        boolean expired;
        int triggers;

        @Override
        public void trigger() {
            triggers++;
            expired = false;
        }

        @Override
        public boolean isExpired() {
            return expired;
        }
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void loopTriggersOnlyExpiredThrottlesAndStopsWhenEmpty() {
        Probe due = new Probe();
        due.expired = true;
        Probe waiting = new Probe();
        ThrottleManager.instance.register(due);
        ThrottleManager.instance.register(waiting);

        run(100);
        assertEquals(1, due.triggers);
        assertEquals(0, waiting.triggers);

        // The loop keeps running: a throttle that expires later is triggered on a later pass.
        waiting.expired = true;
        run(100);
        assertEquals(1, waiting.triggers);

        ThrottleManager.instance.unregister(due);
        ThrottleManager.instance.unregister(waiting);
        due.expired = true;
        run(100);
        assertEquals(1, due.triggers);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
