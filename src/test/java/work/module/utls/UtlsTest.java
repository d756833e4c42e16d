package work.module.utls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class UtlsTest {

    private static void assertNear(long expected, long actual) {
        assertTrue("expected ~" + expected + " got " + actual, actual >= expected && actual < expected + 200);
    }

    @Test
    public void elapsedTimerFoldsPausesLikeProgressTicker() {
        // Built with the unit ProgressTicker passes; values stay in milliseconds.
        ElapsedTimer timer = new ElapsedTimer(TimeUnit.MICROSECONDS);
        long now = System.currentTimeMillis();
        timer.start(now - 5000);
        assertNear(5000, timer.elapsed());

        // Pause (ProgressTicker.pauseTicking): fold the 5 s run into the total.
        now = System.currentTimeMillis();
        timer.addElapsed(now - timer.startedAt());
        timer.start(now);
        // Resumed 2 s ago, after a pause of any length: 5 s + 2 s, the pause not counted.
        timer.start(System.currentTimeMillis() - 2000);
        assertNear(7000, timer.elapsed());
    }

    @Test
    public void durationIsMinutesAndSeconds() {
        assertEquals("00:00", DurationFormatter.INSTANCE.format(0));
        assertEquals("01:15", DurationFormatter.INSTANCE.format(75));
        assertEquals("12:05", DurationFormatter.INSTANCE.format(725));
    }
}
