/*
 * Drives the ready phase before an exercise: startStep fills a TrainingMotionLayout with the
 * exercise name and counter, shows the ready panel, and runs a 10 s ProgressTicker. The ticker's
 * callbacks update the ready ring, speak cues and finally move to the next step. Layout clicks
 * pause, finish, skip, open help or toggle sound. The lifecycle methods keep the ticker and the
 * layout's video in step, and formatSession builds the labels sent to EventTracker.
 */
package work.module.sporttrain

import android.view.View
import com.abs.workout.fitness.R
import unnamed.EventTracker
import unnamed.Exercise

class TrainingPresenter(
    private val stage: TrainingStepListener,
    private val layout: TrainingMotionLayout,
    private val training: Exercise
) : TrainingStepView() {

    init {
        layout.setActionListener(this)
    }

    override fun getTraining() = training

    override fun onAction(action: ClickAction) {
        when (action) {
            ClickAction.Layout -> {
                EventTracker.detachNamed(formatSession(training))
                stage.showPause()
            }

            ClickAction.VideoBtn -> stage.showDuration(training)

            ClickAction.Back -> {
                EventTracker.clearNamed(formatSession(training))
                stage.finishTraining()
            }

            ClickAction.Help -> stage.showDetail(training, 2)

            ClickAction.Skip -> {
                stage.showNextStep(this, training)
                EventTracker.stopSession()
            }

            ClickAction.Sound -> {
                // Flips the shared state based on the button's current selection, then makes the
                // button mirror the new state.
                state.setOn(!layout.soundBtn.isSelected)
                layout.soundBtn.isSelected = state.isOn
            }

            else -> {}
        }
    }

    override fun startStep() {
        layout.setTraining(training)
        layout.videoBtn.visibility = View.GONE
        layout.soundBtn.isSelected = state.isOn
        layout.fraction.text = "${training.index + 1}/${training.track.total}"
        layout.readLy.visibility = View.VISIBLE
        layout.readNextName.text = training.name
        layout.playTools.visibility = View.INVISIBLE
        layout.readyTimer.setInnerColor(layout.resources.getColor(R.color.e6))
        layout.readyTimer.setOuterColor(layout.resources.getColor(R.color.e7))
        layout.readyTimer.setRingWidth(40f)
        // A 10 s countdown; onSecond moves on when phase reaches 10, which is the full length.
        callback = ProgressTicker(this, layout, 10 * 1000)
        this.callback!!.startTicking()
        // The exercise's start time is stamped when the ready countdown begins.
        training.startedAt = System.currentTimeMillis()
        EventTracker.startTracking()
    }

    override fun skipStep() {
        // Requires startStep to have run first, because callback is dereferenced with !!;
        // resumeStep then resumes the layout's video.
        this.callback!!.startTicking()
        resumeStep()
    }

    override fun onSecond(phase: Int) {
        val ticker = callback ?: return
        // Counts down from 10: at phase 3 the label shows 7 and the exercise description is
        // spoken.
        val secs = ticker.getTotal() / 1000 - phase
        layout.readyTimer.showLabel("$secs")
        when (phase) {
            0 -> stage.speak(R.string.eh)
            3 -> {
                val msg = layout.resources.getString(R.string.ee) + "," + training.describe(layout.context)
                stage.speak(msg)
            }

            10 -> stage.showNextStep(this, training)
        }
    }

    override fun onProgress(fraction: Float) {
        layout.readyTimer.setProgress(fraction)
        stage.showProgress(this, training, 0f)
    }

    override fun pauseStep() {
        callback?.finishTicking()
        layout.stopVideo()
    }

    override fun resumeStep() {
        callback?.startTicking()
        layout.resumeVideo()
    }

    override fun restartStep() {
        callback?.finishTicking()
        layout.stopVideo()
    }

    override fun holdStep() {
        callback?.pauseTicking()
        layout.pauseVideo()
    }

    /**
     * Pauses ticker and video through holdStep, then stops the video outright.
     */
    override fun finishStep() {
        holdStep()
        layout.stopVideo()
    }

    override fun releaseVideo() {
        layout.releaseVideo()
    }

    /**
     * Builds "group-position-0-0" with 1-based numbers; phase index 1 and position 0 give
     * "2-1-0-0".
     */
    fun formatSession(training: Exercise): String {
        val groupNo = training.track.phase.index + 1
        val posNo = training.track.position + 1
        return "$groupNo-$posNo-0-0"
    }
}
