/*
 * Drives a rest step between exercises: startStep fills a RestMotionLayout with the coming
 * exercise's image, counter and name, then runs a ProgressTicker. The ticker's per-second and
 * progress callbacks update the ring timer and trigger spoken cues. Clicks routed through onAction
 * move on, end the training, open the detail view, or extend the rest by 10 s up to a cap. The
 * lifecycle methods pause, stop or restart the ticker held in callback, and do nothing while
 * callback is null.
 */
package work.module.sporttrain

import android.graphics.Color
import android.view.View
import android.widget.Toast
import com.abs.workout.fitness.R
import unnamed.MediaResManager
import unnamed.EventTracker
import unnamed.Exercise
import work.module.homepage.ProgressUtil

class RestPresenter(
    private val stage: TrainingStepListener,
    private val layout: RestMotionLayout,
    private val training: Exercise
) : TrainingStepView() {

    /**
     * This is a cap on extensions. Add10 extends only while the total is below it, so a total of
     * 85 s can still grow to 95 s.
     */
    private val maxDuration = 90 * 1000
    private val defaultDuration = 30 * 1000
    private val imageWidth: Int
    private val imageHeight: Int

    /**
     * Makes the 20-second announcement happen once per startStep; it is reset there.
     */
    private var warningShown = false

    override fun getTraining() = training

    init {
        layout.setActuator(this)
        imageWidth = layout.resources.getDimensionPixelSize(R.dimen.schedule_item_img_width)
        imageHeight = layout.resources.getDimensionPixelSize(R.dimen.schedule_item_img_height)
    }

    override fun onAction(action: ClickAction) {
        when (action) {
            ClickAction.Next -> stage.showNextStep(this, training)

            ClickAction.Back -> stage.finishTraining()

            ClickAction.Skip -> {
                stage.showNextStep(this, training)
                EventTracker.releaseLocks()
            }

            ClickAction.Preview -> {
                stage.showDetail(training, 3)
                EventTracker.detachFlow(training)
            }

            ClickAction.Add10 -> {
                val ticker = this.callback ?: return

                if (ticker.getTotal() < maxDuration) {
                    ticker.addOffset(10 * 1000)
                } else {
                    Toast.makeText(layout.context, R.string.ea, Toast.LENGTH_SHORT).show()
                }

                // The button stays selected only while another extension is allowed; after 85 s
                // becomes 95 s it turns unselected.
                layout.add10.isSelected = ticker.getTotal() < maxDuration
                EventTracker.sweepStale()
            }

            else -> {}
        }
    }

    override fun startStep() {
        warningShown = false
        val bitmap = MediaResManager.instance.loadBitmap(training.imagePath, imageWidth, imageHeight)
        layout.gif.setImageBitmap(bitmap)
        layout.add10.isSelected = true
        layout.fraction.text = "${training.index + 1}/${training.track.total}"
        layout.ready2go.visibility = View.VISIBLE
        layout.nextName.visibility = View.VISIBLE
        layout.nextName.text = training.name
        layout.timerBtn.setRingWidth(40f)
        layout.timerBtn.setOuterColor(Color.WHITE)
        layout.timerBtn.setInnerColor(0)
        layout.timerBtn.setProgress(0f)
        // The rest lasts 3 s when the time test is enabled and 30 s otherwise.
        val duration = if (ProgressUtil.isTimeTestEnabled()) (1000 * 3) else defaultDuration
        val ticker = ProgressTicker(this, layout, duration)
        // Assigned before ticking starts because onSecond reads callback and ignores ticks
        // while it is null.
        this.callback = ticker
        ticker.startTicking()
    }

    /**
     * Restarts ticking; PauseMotionLayout calls this when its overlay is clicked.
     */
    override fun skipStep() {
        callback?.startTicking()
    }

    override fun onSecond(phase: Int) {
        val ticker = callback ?: return
        // Gives the seconds left as the total seconds minus the elapsed phase: a total of 30000 ms
        // at phase 10 gives 20, which fires the warning. Because Add10 raises the total, the same
        // phase then yields a larger count.
        val secs = ticker.getTotal() / 1000 - phase
        layout.timerBtn.showLabel("$secs")
        // Only the first matching branch runs, so phase 1 wins. With a 3 s duration, phase 1 has
        // secs 2, so ed is spoken instead of ek.
        when {
            phase == 1 -> stage.speak(layout.resources.getString(R.string.ed))
            secs == 20 && !warningShown -> {
                val msg = layout.resources.getString(R.string.ee) + "," + training.describe(layout.context)
                stage.speak(msg)
                warningShown = true
            }

            secs == 3 -> stage.speak(R.string.e8)
            secs == 2 -> stage.speak(R.string.ek)
            secs == 1 -> stage.speak(R.string.c1)
            secs == 0 -> stage.showNextStep(this, training)
        }
    }

    override fun onProgress(fraction: Float) {
        layout.timerBtn.setProgress(fraction)
        // Overall progress is reported as 0 whatever the ring fraction is.
        stage.showProgress(this, training, 0f)
    }

    /**
     * Both pauseStep and restartStep finish the ticker, whereas holdStep only pauses it.
     */
    override fun pauseStep() {
        callback?.finishTicking()
    }

    override fun releaseVideo() {}

    override fun restartStep() {
        callback?.finishTicking()
    }

    override fun holdStep() {
        callback?.pauseTicking()
    }

    /**
     * Finishing only pauses the ticker, the same as holdStep.
     */
    override fun finishStep() = holdStep()

    override fun resumeStep() {
        callback?.startTicking()
    }
}
