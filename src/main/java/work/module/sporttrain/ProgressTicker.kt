/*
 * Drives a timed progress readout. ThrottleManager triggers onTrigger, which posts this ticker to
 * the view's thread. There run measures the elapsed time from ElapsedTimer against timerMs plus
 * any offsets, reports each whole second once through onSecond, and reports the fraction done
 * through onProgress. startTicking must run before the first trigger, because run dereferences the
 * timer with !!. pauseTicking folds the running span into the timer, and finishTicking only
 * unregisters.
 */
package work.module.sporttrain

import android.view.View

import com.calleto.android.ThrottleManager
import com.calleto.android.ThrottledAction

import work.module.utls.ElapsedTimer

import java.util.concurrent.TimeUnit

class ProgressTicker(
        private val listener: TrainingStepView,
        private val view: View,
        private val timerMs: Int)
    : ThrottledAction(50), Runnable {

    private var elapsedTimer: ElapsedTimer? = null
    private var totalAccumulate = 0
    private var last = -1
    private var stopped = false

    override fun onTrigger() {
        view.post(this)
    }

    override fun run() {
        val totalTime = getTotal()
        val elapsed = elapsedTimer!!.elapsed().toInt()
        // fraction of the total time that has passed
        val speed = elapsed * 1.0f / totalTime
        // This truncates to whole seconds, so an elapsed of 2750 gives 2.
        val newValue = elapsed / 1000
        // Once past the total, the final second is reported once, ticking stops and speed stays at
        // 1. For example, timerMs 30000 and elapsed 30500 give onSecond(30).
        if (elapsed > totalTime) {
            val finalInt = totalTime / 1000
            if (last != finalInt) {
                last = finalInt
                listener.onSecond(finalInt)
            }
            finishTicking()
            listener.onProgress(1f)
        } else {
            if (last != newValue) {
                last = newValue
                listener.onSecond(newValue)
            }
            listener.onProgress(speed)
        }
    }

    /**
     * Offsets add to timerMs and can be negative. Resetting last to -1 makes the next run report
     * the current second again, even if it is unchanged.
     */
    fun addOffset(off: Int): Int {
        totalAccumulate += off
        last = -1
        return getTotal()
    }

    fun getTotal(): Int {
        return timerMs + totalAccumulate
    }

    fun pauseTicking() {
        // The guard stops a second pause from folding the same span into the timer twice.
        if (stopped) return
        ThrottleManager.instance.unregister(this)
        val elapsedTimer = elapsedTimer ?: return
        // fold the time since the last start into the elapsed total
        val offset = System.currentTimeMillis() - elapsedTimer.startedAt()
        elapsedTimer.addElapsed(offset)
        elapsedTimer.start(System.currentTimeMillis())
        stopped = true
    }

    /**
     * Unlike pauseTicking, this folds no time into the timer. run calls it once the total has
     * passed.
     */
    fun finishTicking() {
        ThrottleManager.instance.unregister(this)
        stopped = true
    }

    fun startTicking() {
        // The timer is created only once, so elapsed time folded in by pauseTicking carries over
        // when ticking resumes.
        if (elapsedTimer == null) {
            elapsedTimer = ElapsedTimer(TimeUnit.MILLISECONDS)
        }
        elapsedTimer!!.start(System.currentTimeMillis())
        ThrottleManager.instance.register(this)
        stopped = false
    }
}
