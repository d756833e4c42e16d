/*
 * Training screen layout. It binds its child views once inflation finishes, gathers them into a
 * ready-phase group and a playback group, and turns every click into a ClickAction for a single
 * TrainingStepView. It also wraps the video view in a MediaServerController, and the video methods
 * act through that controller. Because the controller is only created during onFinishInflate, the
 * video methods do nothing before then.
 */
package work.module.sporttrain

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.abs.workout.fitness.R

import unnamed.Exercise
import unnamed.MediaServerController
import unnamed.MediaResManager

import work.module.mediasour.view.FixedMediumVideoView
import work.module.surface.PlayUtilView
import work.module.utls.AppFont
import work.module.utls.applyFont

open class TrainingMotionLayout : ConstraintLayout, View.OnClickListener {
    /**
     * Every lateinit view is assigned in onFinishInflate. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var back: ImageView
    lateinit var fraction: TextView
    lateinit var nameTv: TextView
    lateinit var videoBtn: ImageView
    lateinit var timerBtn: TimerButton
    lateinit var soundBtn: ImageView
    lateinit var helpBtn: ImageView
    lateinit var repeatTimer: TextView
    lateinit var previous: PlayUtilView
    lateinit var next: PlayUtilView
    lateinit var readLy: Group
    lateinit var playTools: Group
    lateinit var readNextName: TextView
    lateinit var readyTimer: TimerButton
    lateinit var readSkip: TextView
    lateinit var videoView: FixedMediumVideoView

    /**
     * These three constructors match the View ones, so the layout can be inflated from XML.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, set: AttributeSet?) : super(context, set)
    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        back = findViewById(R.id.back)
        fraction = findViewById(R.id.fraction)

        readNextName = findViewById(R.id.ready_next_name)
        readLy = findViewById<Group>(R.id.ready_tools_group)
        // Setting referencedIds lets this Group change the visibility of these four views
        // together. ready_to_go belongs to the group even though it has no field.
        readLy.referencedIds =
                intArrayOf(R.id.ready_to_go, R.id.ready_next_name, R.id.ready_timer, R.id.read_skip)
        readyTimer = findViewById(R.id.ready_timer)
        readSkip = findViewById(R.id.read_skip)

        repeatTimer = findViewById(R.id.repeat_timer)
        nameTv = findViewById(R.id.name)
        playTools = findViewById<Group>(R.id.play_tools_group)
        // The back, video, sound and help buttons and the fraction text are in neither group, so
        // showing or hiding a group leaves them alone.
        playTools.referencedIds = intArrayOf(R.id.repeat_timer, R.id.name,
                R.id.previous, R.id.timer_btn, R.id.next)

        previous = findViewById(R.id.previous)
        timerBtn = findViewById(R.id.timer_btn)
        next = findViewById(R.id.next)

        videoBtn = findViewById(R.id.video_btn)
        soundBtn = findViewById(R.id.sound_btn)
        helpBtn = findViewById(R.id.help_btn)

        // The layout itself is a click target, so taps that no child consumes report
        // ClickAction.Layout.
        setOnClickListener(this)
        back.setOnClickListener(this)
        readSkip.setOnClickListener(this)
        videoBtn.setOnClickListener(this)
        soundBtn.setOnClickListener(this)
        helpBtn.setOnClickListener(this)
        next.setOnClickListener(this)
        timerBtn.setOnClickListener(this)
        previous.setOnClickListener(this)

        applyFont(AppFont.Anton, fraction)
        applyFont(AppFont.Anton, repeatTimer)

        initVideo()
    }

    private var actionListener: TrainingStepView? = null

    /**
     * Clicks that arrive before a listener is set are dropped. Views not matched below, such as
     * readyTimer, produce no action.
     */
    override fun onClick(v: View?) {
        val listener = actionListener ?: return
        v ?: return
        when {
            v == this -> listener.onAction(ClickAction.Layout)
            v == readSkip -> listener.onAction(ClickAction.Skip)
            v == back -> listener.onAction(ClickAction.Back)
            v == videoBtn -> listener.onAction(ClickAction.VideoBtn)
            v == soundBtn -> listener.onAction(ClickAction.Sound)
            v == helpBtn -> listener.onAction(ClickAction.Help)
            v == previous -> listener.onAction(ClickAction.Previous)
            v == next -> listener.onAction(ClickAction.Next)
            v == timerBtn -> listener.onAction(ClickAction.Timer)
        }
    }

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    fun setActionListener(listener: TrainingStepView) {
        this.actionListener = listener
    }

    /**
     * This stays null until initVideo runs from onFinishInflate, which is why every video call
     * below uses a safe call.
     */
    private var mediaController: MediaServerController? = null

    private fun initVideo() {
        videoView = findViewById(R.id.video_view)
        mediaController = MediaServerController(videoView)
    }

    fun setTraining(training: Exercise) {
        // Passes the file path that MediaResManager resolves for the exercise's videoPath, not
        // the raw videoPath.
        mediaController?.play(MediaResManager.instance.getFilePath(training.videoPath))
    }

    /**
     * stopVideo, pauseVideo, resumeVideo and releaseVideo each forward to the matching controller
     * call, and do nothing while no controller exists.
     */
    fun stopVideo() {
        mediaController?.apply {
            stop()
        }
    }

    fun pauseVideo() {
        mediaController?.pause()
    }

    fun resumeVideo() {
        mediaController?.resume()
    }

    fun releaseVideo() {
        mediaController?.destroy()
    }
}
