/*
 * Drives one exercise step of a workout screen. It fills the motion layout from the exercise and
 * starts a ProgressTicker: a fixed 60000 span for repeat exercises, or the exercise duration for
 * timed ones. Each tick becomes sound, speech and progress calls on the step listener. The
 * listener owns navigation and playback state, so pausing, holding and resuming check
 * stage.isPlaying. Layout clicks reach onAction because init registers this object as the layout's
 * action listener.
 */
package work.module.sporttrain

import android.view.View
import com.abs.workout.fitness.R
import unnamed.EventTracker
import unnamed.Exercise

class TrainingController(stage: TrainingStepListener, layout: TrainingMotionLayout, training: unnamed.Exercise) : TrainingStepView() {
    private val stage: TrainingStepListener
    private val layout: TrainingMotionLayout
    private val training: unnamed.Exercise

    init {
        this.stage = stage
        this.layout = layout
        this.training = training
        layout.setActionListener(this)
    }

    override fun startStep() {
        layout.setTraining(training)
        // Shows a one-based position, so index 0 of a plan with total 10 reads "1/10".
        layout.fraction.text = "" + (training.index + 1) + "/" + training.plan.total
        layout.readLy.visibility = View.INVISIBLE
        layout.playTools.visibility = View.VISIBLE
        layout.readyTimer.visibility = View.INVISIBLE
        layout.readSkip.visibility = View.INVISIBLE
        layout.nameTv.text = training.name
        layout.previous.applyVisibility(if (training.isFirstStep) View.INVISIBLE else View.VISIBLE)
        layout.next.applyVisibility(if (training.isSkippable || training.isRestStep) View.VISIBLE else View.INVISIBLE)
        layout.videoBtn.visibility = View.GONE
        layout.soundBtn.isSelected = state.isOn

        // Repeat steps show a count such as "X12" and an empty ring. Timed steps fill the ring and
        // tick for duration seconds times 1000, so 45 seconds gives 45000. A step that is neither
        // kind leaves callback as it was.
        if (training.isRepeat) {
            layout.timerBtn.setInnerColor(0)
            layout.timerBtn.setOuterColor(layout.resources.getColor(R.color.dx))
            layout.timerBtn.showFirstImage()
            layout.timerBtn.setProgress(0f)
            layout.timerBtn.setProgress(0f)
            layout.repeatTimer.text = "X" + training.repeatCount
            callback = ProgressTicker(this, layout.timerBtn, 60000)
            callback?.startTicking()
        } else if (training.isTimed) {
            layout.timerBtn.setInnerColor(layout.resources.getColor(R.color.e6))
            layout.timerBtn.showSecondImage()
            layout.timerBtn.setOuterColor(0)
            callback = ProgressTicker(this, layout.timerBtn, training.duration * 1000)
            callback?.startTicking()
        }
    }

    /**
     * Starts the ticker unconditionally, then resumeStep starts it again only while the stage is
     * playing and resumes the video.
     */
    override fun skipStep() {
        callback?.startTicking()
        resumeStep()
    }

    /**
     * Does nothing when no ticker exists. For a timed 30-second step: whistle at 0, name at 1,
     * halfway cue at 15 (integer division, so 31 also gives 15), spoken "5" down to "1" at 25 to
     * 29, and at 30 remaining hits 0 and the stage advances. Tips from getTipAt are spoken for
     * either kind when non-empty.
     */
    override fun onSecond(elapsed: Int) {
        if (callback == null) return
        val remaining = training.duration - elapsed
        if (elapsed == 0) {
            stage.playSound(R.raw.whistle)
        }
        if (training.isTimed) {
            if (elapsed == 1) {
                stage.speak("" + training.name)
            } else if (elapsed == training.duration / 2) {
                stage.speak(R.string.ej)
            }
        }
        if (training.isTimed) {
            layout.repeatTimer.text = "" + remaining + "''"
            if (remaining <= 5) {
                if (remaining != 0) {
                    stage.speak("" + remaining)
                } else {
                    stage.showNextStep(this, training)
                }
            }
        }
        val tip = training.getTipAt(elapsed)
        if (tip != null && tip.isNotEmpty()) {
            stage.speak(tip)
        }
    }

    /**
     * Only timed steps draw tick progress on the ring; the repeat ring stays at the zero set in
     * startStep. The stage still receives every value.
     */
    override fun onProgress(speed: Float) {
        if (training.isTimed) {
            layout.timerBtn.setProgress(speed)
        }
        stage.showProgress(this, training, speed)
    }

    /**
     * Stops the video rather than pausing it and rings the bell; restartStep performs the same
     * three steps.
     */
    override fun pauseStep() {
        callback?.pauseTicking()
        layout.stopVideo()
        stage.playSound(R.raw.bell)
    }

    override fun resumeStep() {
        if (stage.isPlaying) {
            callback?.startTicking()
        }
        layout.resumeVideo()
    }

    override fun restartStep() {
        callback?.pauseTicking()
        layout.stopVideo()
        stage.playSound(R.raw.bell)
    }

    override fun releaseVideo() {
        layout.releaseVideo()
    }

    override fun onAction(action: ClickAction) {
        when (action) {
            // The timer button pauses a timed step but counts as done on a repeat step, moving to
            // the next step.
            ClickAction.Timer -> {
                if (training.isTimed) {
                    EventTracker.detachNamed(formatProgressText(training))
                    stage.showPause()
                } else if (training.isRepeat) {
                    stage.showNextStep(this, training)
                    EventTracker.markFlowStart(training)
                }
            }
            ClickAction.Back -> {
                EventTracker.clearNamed(formatProgressText(training))
                stage.finishTraining()
            }
            // The new sound state is the inverse of the button's selection, then the button is set
            // back from state so the two agree.
            ClickAction.Sound -> {
                state.setOn(!layout.soundBtn.isSelected)
                layout.soundBtn.isSelected = state.isOn
                EventTracker.retryPending()
            }
            ClickAction.VideoBtn -> {
                stage.showDuration(training)
                EventTracker.attachFlow(training)
            }
            ClickAction.Previous -> {
                stage.showPreviousStep(this, training)
                EventTracker.clearFlow(training)
            }
            ClickAction.Next -> {
                stage.showNextStep(this, training)
                EventTracker.finishFlow(training)
            }
            ClickAction.Help -> {
                stage.showDetail(training, 2)
            }
            else -> {}
        }
    }

    /**
     * Unlike pauseStep, this halts only a running ticker, pauses rather than stops the video and
     * plays no sound; resumeStep is its counterpart.
     */
    override fun holdStep() {
        if (stage.isPlaying) {
            callback?.pauseTicking()
        }
        layout.pauseVideo()
    }

    override fun finishStep() {
        layout.stopVideo()
    }

    override fun getTraining(): unnamed.Exercise {
        return training
    }

    /**
     * Builds a one-based phase-position-step key used as the tracker name: phase index 0, position
     * 2 and step index 4 give "1-3-5". The step index is read before ensureExercise runs.
     */
    fun formatProgressText(training: unnamed.Exercise): String {
        val phaseNo = training.plan.phase.getIndex() + 1
        val positionNo = training.plan.getPosition() + 1
        val index = training.index
        training.ensureExercise()
        return "" + phaseNo + "-" + positionNo + "-" + (index + 1)
    }
}
