package work.module.utls

import java.util.concurrent.TimeUnit

/**
 * Stopwatch in milliseconds, the unit of the System.currentTimeMillis() values callers pass;
 * elapsed() is the accumulated time plus the time since the last start.
 */
class ElapsedTimer(@Suppress("UNUSED_PARAMETER") unit: TimeUnit) {
    private var startedAt = 0L
    private var accumulated = 0L

    fun start(now: Long) {
        startedAt = now
    }

    fun startedAt(): Long = startedAt

    fun addElapsed(ms: Long) {
        accumulated += ms
    }

    fun elapsed(): Long = accumulated + (System.currentTimeMillis() - startedAt)
}
