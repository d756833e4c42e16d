/*
 * Shows one exercise at a time from a course lesson, with its video, name, description and
 * position, and lets the user step back and forth or start training. Intent extras written by
 * launch select the course, lesson and starting index; initData resolves them and finishes the
 * screen when either the course or the lesson is missing. updateView moves currentIndex by a step
 * and drives the MediaServerController. The loading view stays up until both the media-prepared
 * and data-loaded flags are set, in either order. Companion helpers expose private state and
 * methods to code outside the class.
 */
package work.module.sporttrain

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import com.abs.workout.fitness.R

import unnamed.CourseItem
import unnamed.CourseResDataManager
import unnamed.EventTracker
import unnamed.MediaCallback
import unnamed.MediaResManager
import unnamed.MediaServerController

import work.module.base.JiChuActivity
import work.module.mediasour.view.FixedMediumVideoView
import work.module.surface.LoadedView

class TrainingDetailActivity : JiChuActivity(), MediaCallback {

    private var mode: Int = 1 // 2 hides the navigation tools

    private var totalCount: Int = 0
    private lateinit var videoView: FixedMediumVideoView
    private lateinit var loadedView: LoadedView
    private lateinit var toolsView: View
    private lateinit var title: TextView
    private lateinit var desc: TextView
    private lateinit var previous: ImageButton
    private lateinit var next: ImageButton
    private lateinit var close: ImageButton
    private lateinit var current: TextView
    private lateinit var count: TextView
    private lateinit var start: Button
    private var mediaController: MediaServerController? = null
    private var closeEnterAnim: Int = 0
    private var closeExitAnim: Int = 0

    private var currentIndex: Int = 0
    private var mediaPrepared: Boolean = false
    private var dataLoaded: Boolean = false
    private var animateOnFinish = true
    private var sportType: Int = 0

    companion object {
        val trainingPosKey: String = "training_pos"
        @JvmStatic
        fun launch(
            context: Context,
            courseId: Int,
            phaseId: Int,
            trainingId: Int,
            startPos: Int,
            scene: Int
        ) {
            // phaseId goes under phaseIdKey and is read back as sportType; scene goes under
            // detailFrom and becomes mode.
            val intent = Intent(context, TrainingDetailActivity::class.java)
            intent.putExtra(detailFrom, scene)
            intent.putExtra(CourseResDataManager.phaseIdKey, phaseId)
            intent.putExtra(CourseResDataManager.courseIdKey, courseId)
            intent.putExtra(CourseResDataManager.trainingIdKey, trainingId)
            intent.putExtra(trainingPosKey, startPos)
            context.startActivity(intent)
        }

        val detailFrom = "detail_from"

        /**
         * Forwards to the private updateView, so the step is relative to the current index, not an
         * absolute position.
         */
        @JvmStatic
        fun updateView(activity: TrainingDetailActivity, training: CourseItem, step: Int) = activity.updateView(training, step)

        @JvmStatic
        fun setDataLoaded(activity: TrainingDetailActivity, loaded: Boolean) {
            activity.dataLoaded = loaded
        }

        @JvmStatic
        fun hideLoadingIfReady(activity: TrainingDetailActivity) = activity.hideLoadingIfReady()

        /**
         * Passing false makes finish leave the transition alone instead of overriding it with
         * closeEnterAnim and closeExitAnim.
         */
        @JvmStatic
        fun setAnimateOnFinish(activity: TrainingDetailActivity, animate: Boolean) {
            activity.animateOnFinish = animate
        }

        @JvmStatic
        fun getSportType(activity: TrainingDetailActivity) = activity.sportType

        /** sport type, schedule id, training id and the next training's name, joined by "-". */
        @JvmStatic
        fun buildId(activity: TrainingDetailActivity, sportType: Int, scheduleId: Int, trainingId: Int, name: String) =
            "$sportType-$scheduleId-$trainingId-$name"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // Order matters: the transition anims load first because initData may call finish, which
        // reads them, and views are bound before initData because updateView writes to them.
        loadTransitionAnims()
        bindViews()
        initData()
    }

    private fun loadTransitionAnims() {
        // Two-step lookup: the theme's windowAnimationStyle gives a style resource, and that style
        // is then read for the close enter and exit animations; a missing attribute leaves 0.
        val ta = theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowAnimationStyle))
        val anim = ta.getResourceId(0, 0)
        ta.recycle()

        val ta1 =
            theme.obtainStyledAttributes(anim, intArrayOf(android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation))
        closeEnterAnim = ta1.getResourceId(0, 0)
        closeExitAnim = ta1.getResourceId(1, 0)
        ta1.recycle()
    }

    private fun bindViews() {
        videoView = findViewById(R.id.video_view)
        loadedView = findViewById(R.id.loading_view)
        // Shown from the start; hideLoadingIfReady removes it once media and data are both ready.
        loadedView.setVisibility(View.VISIBLE)
        title = findViewById(R.id.detail_title)
        desc = findViewById(R.id.detail_desc)
        previous = findViewById(R.id.detail_previous)
        next = findViewById(R.id.detail_next)
        close = findViewById(R.id.detail_close)
        current = findViewById(R.id.detail_current)
        count = findViewById(R.id.detail_count)
        start = findViewById(R.id.btn_start)
        toolsView = findViewById(R.id.detail_tools)
        mediaController = MediaServerController(videoView, this)

        // Posted on the video view, so it runs on the UI thread at least 600 ms later, after
        // initData has already run within onCreate.
        videoView.postDelayed(DetailStartRunnable(this), 600)
    }

    private fun initData() {
        val courseId = intent.getIntExtra(CourseResDataManager.courseIdKey, 0)
        val trainingId = intent.getIntExtra(CourseResDataManager.trainingIdKey, 0)
        // The phase id extra doubles as the sport type, defaulting to 1 when absent; mode also
        // defaults to 1, which keeps the navigation tools visible.
        sportType = intent.getIntExtra(CourseResDataManager.phaseIdKey, 1)
        mode = intent.getIntExtra(detailFrom, 1)
        currentIndex = intent.getIntExtra(trainingPosKey, 0)
        // The id is built before the course check; buildTrackId returns an empty string when the
        // course or lesson is not found.
        val trackId = buildTrackId(sportType, courseId, trainingId, currentIndex)

        // Sent before the course lookup, so it is recorded even when the screen then finishes.
        EventTracker.pushNamedIndex(trackId, mode)
        val course = CourseResDataManager.getManager().findCourse(courseId)
        if (course == null) {
            finish()
            return
        }
        val training = course.getLesson(trainingId)
        if (training == null) {
            finish()
            return
        }

        // totalCount must be set before updateView, which uses it for the bounds check and the
        // button states.
        totalCount = training.getTotal()
        updateView(training)
        toolsView.setVisibility((if (mode == 2) View.GONE else View.VISIBLE))
        next.setOnClickListener(NextClickListener(this, training))
        previous.setOnClickListener(PreviousClickListener(this, training))
        close.setOnClickListener(FinishActivityClickListener(this))
    }

    private fun updateView(training: CourseItem, step: Int = 0) {
        // Example: currentIndex 3, totalCount 5 and step 1 give targetIndex 4; the next button is
        // hidden, currentIndex becomes 4, and the counter reads 5 and /5.
        val targetIndex = currentIndex + step
        updateNavButtons(targetIndex)
        // Out-of-range targets leave currentIndex and the shown exercise untouched.
        if (targetIndex < 0 || targetIndex >= totalCount) {
            return
        }
        currentIndex += step
        val exercise = training.getExercises().get(targetIndex)
        title.text = exercise.getName()
        desc.setText(exercise.getDesc())
        current.setText((targetIndex + 1).toString())
        count.setText("/" + totalCount)

        // Stopping first ends the previous exercise's video before the new file path starts
        // playing.
        mediaController?.stop()
        mediaController?.play(MediaResManager.instance.getFilePath(exercise.getVideoPath()))
        EventTracker.pushFlowIndex(exercise, mode)

        // The start listener is replaced on every move, so it carries the exercise and index now
        // shown.
        start.setOnClickListener(
            StartTrainingClickListener(
                exercise,
                this,
                targetIndex,
                training,
                exercise
            )
        )
    }

    private fun updateNavButtons(targetIndex: Int) {
        // Both buttons are reset to visible first, then hidden at the ends; with a single
        // exercise, both are hidden.
        previous.setVisibility(View.VISIBLE)
        next.setVisibility(View.VISIBLE)
        if (targetIndex == 0) {
            previous.setVisibility(View.INVISIBLE)
        }
        if (targetIndex == totalCount - 1) {
            next.setVisibility(View.INVISIBLE)
        }
    }

    private fun hideLoadingIfReady() {
        if (mediaPrepared && dataLoaded) {
            loadedView.setVisibility(View.GONE)
        }
    }

    private fun buildTrackId(phaseId: Int, courseId: Int, trainingId: Int, position: Int): String {
        val course = CourseResDataManager.getManager().findCourse(courseId)
        if (course == null) {
            return ""
        }
        val lesson = course.getLesson(trainingId) ?: return ""
        // Example: phaseId 2, lesson position 0 and position 3 give "2-1-4"; both positions are
        // shifted to count from 1.
        return (phaseId.toString() + "-" + (lesson.getPosition() + 1) + "-" + (position + 1))
    }

    override fun onResume() {
        // Video playback follows the activity lifecycle: resumed here, paused in onPause and
        // released in onDestroy.
        super.onResume()
        mediaController?.resume()
    }

    override fun onPause() {
        super.onPause()
        mediaController?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaController?.destroy()
    }

    override fun onPrepared(mp: MediaPlayer) {
        // Called by the media layer when the video is ready; the loading view only goes away if
        // data has also been marked loaded.
        mediaPrepared = true
        hideLoadingIfReady()
    }

    override fun finish() {
        super.finish()
        // overridePendingTransition has to come right after super.finish to apply to this closing
        // transition.
        if (animateOnFinish) {
            overridePendingTransition(closeEnterAnim, closeExitAnim)
        }
    }
}
