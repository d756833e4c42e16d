/*
 * Runs one workout session on screen. It reads a course id, a schedule id and an exercise index
 * from the intent, looks up the Exercise, and hands it to a step object held in actuator, which
 * reports back through the TrainingStepListener callbacks. showNextStep moves the session along: a
 * TrainingPresenter or RestPresenter is replaced by a TrainingController for the same exercise. A
 * finished TrainingController is followed by a RestPresenter for the next exercise, or the session
 * ends. The rest and pause overlays, the exit dialog and the TTS engine are kept in fields, and
 * the lifecycle callbacks hold or resume whichever actuator is current.
 */
package work.module.sporttrain

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import com.abs.workout.fitness.R
import com.calleto.android.LogUtil
import java.util.Locale
import unnamed.ActivityTracker
import unnamed.AppDataManger
import unnamed.ConfirmDialog
import unnamed.CourseResDataManager
import unnamed.EffectImpl
import unnamed.EventTracker
import unnamed.Exercise
import work.module.database.DayRecordStore
import work.module.over.OverDoingActivity
import work.module.pay.JiChuSubsActivity
import work.module.surface.ArrangeProgressBar
import work.module.utls.DurationFormatter

/**
 * The activity is the TextToSpeech listener, via initTts, and it is passed as the first argument
 * to every actuator it creates, so those actuators call back into it.
 */
class TrainingPageActivity : JiChuSubsActivity(),
    TextToSpeech.OnInitListener, TrainingStepListener {

        /**
         * Created in initTts and released in onDestroy with stop and shutdown.
         */
        private lateinit var tts: TextToSpeech
        /**
         * This is true only after onInit reports SUCCESS. speak checks it so tts.speak is never
         * called on an engine that failed or has not finished starting.
         */
        private var ttsReady = false
        private lateinit var trainingLayout: TrainingMotionLayout
        private lateinit var restStub: ViewStub
        private lateinit var pauseStub: ViewStub
        /**
         * These stay null until their overlay is first needed, and the inflated view is then
         * cached. A ViewStub can be inflated only once, because inflating it removes the stub from
         * its parent, so a second inflate call would throw.
         */
        private var restLayout: RestMotionLayout? = null
        private var pauseLayout: PauseMotionLayout? = null
        lateinit var progressBar: ArrangeProgressBar
        /**
         * Null until handleIntent creates the first TrainingPresenter, and replaced on every step
         * change. Callbacks that use !! on it assume handleIntent has succeeded.
         */
        private var actuator: TrainingStepView? = null
        /**
         * Built on the first back press and reused afterwards. Its actions capture the training
         * and counterStyle of that first press.
         */
        private var exitDialog: ConfirmDialog? = null
        private var paused = false
        private lateinit var dataManager: AppDataManger
        private lateinit var effect: EffectImpl
        private var currentTraining: Exercise? = null
        private var adContainer: ViewGroup? = null
        /**
         * Overwritten per lesson in handleIntent. When false, no exercise times are written to
         * DayRecordStore and no summary screen is launched at the end.
         */
        private var recordEnabled = true



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this returns early, the lateinit fields stay unset. Every other lifecycle callback
        // checks isProxShowing before touching them.
        if (isProxShowing) return
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so it is added behind this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.c0)

        // The views must be bound before handleIntent, which sets up progressBar and passes
        // trainingLayout to the first actuator.
        progressBar = findViewById(R.id.search_progress_bar)
        trainingLayout = findViewById(R.id.training_timer_ly)
        pauseStub = findViewById<ViewStub>(R.id.training_pause)
        restStub = findViewById<ViewStub>(R.id.training_rest)
        dataManager = AppDataManger.getInstance()
        effect = EffectImpl.getInstance(this)
        // handleIntent may call finish, and initTts still runs afterwards. If the first actuator
        // speaks before onInit, the ttsReady check in speak means the tts field is never read,
        // even though it has not been assigned yet.
        handleIntent(intent)
        initTts()
    }

    private fun resumeHook() {}
    private fun onPauseHook() {}
    private fun onAdContainerReady(container: ViewGroup?) {
    }

    private fun initTts() {
        // The engine starts asynchronously and reports through onInit. Passing the application
        // context keeps the engine from holding this activity.
        tts = TextToSpeech(getApplicationContext(),this)
        tts.setPitch(1.0f)
        tts.setSpeechRate(1.0f)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isProxShowing) return
        tts.stop()
        tts.shutdown()
        actuator?.releaseVideo()
    }

    override fun onInit(status: Int) {
        // If the activity is already finishing, for example because no exercise was found,
        // ttsReady stays false and no language is set.
        if (isFinishing) return
        if (status == TextToSpeech.SUCCESS) {
            ttsReady = true
            setTtsLanguage()
        }
    }

    private fun setTtsLanguage() {
        // When the boolean resource e is false, English is used whatever the device locale is.
        val useEnglish = !resources.getBoolean(R.bool.e)
        if (useEnglish) {
            tts.setLanguage(Locale.ENGLISH)
            return
        }
        val locale = Locale.getDefault()
        val result = tts.isLanguageAvailable(locale)
        // Any other result, such as LANG_MISSING_DATA or LANG_NOT_SUPPORTED, falls back to
        // English. When the device locale is available, setLanguage is not called and the engine
        // keeps its own setting.
        if (result != TextToSpeech.LANG_AVAILABLE
            && result != TextToSpeech.LANG_COUNTRY_AVAILABLE
            && result != TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
            tts.setLanguage(Locale.ENGLISH)
        }
    }

    private fun handleIntent(intent: Intent) {
        if (isProxShowing) return
        // A missing extra reads as 0. A null at any step of the course, lesson and exercise lookup
        // closes the activity before anything starts.
        val courseId = intent.getIntExtra(CourseResDataManager.courseIdKey, 0)
        val lessonId = intent.getIntExtra(CourseResDataManager.scheduleIdKey, 0)
        val cursor = intent.getIntExtra(CourseResDataManager.phaseIndexKey, 0)
        val course = CourseResDataManager.getManager().findCourse(courseId)
        val lesson = course?.let { it.getLesson(lessonId) }
        val exercise = lesson?.let { it.getExercise(cursor) }
        if (exercise == null) {
            finish()
            return
        }
        currentTraining = exercise
        recordEnabled = dataManager.isRecordEnabled(lessonId)
        progressBar.setMax(exercise.getInfo().getTotal())
        progressBar.setProgress(0)
        progressBar.setProgress(0f)
        // The bar's maximum is the total reported by the exercise info, so progress values from
        // showProgress are measured against it.
        progressBar.setStepRatio(0.150f)
        if (currentTraining != null) {
            // The session always begins with a TrainingPresenter. The first showNextStep call
            // swaps it for a TrainingController.
            actuator = TrainingPresenter(this, trainingLayout, currentTraining!!)
        }
        actuator!!.startStep()
        resumeHook()
    }

    private fun prepareAdContainer() {
        val container = adContainer
    }

    private fun prepareExit() {}



    override fun onBackPressed() {
        if (isProxShowing) return

        // counterStyle is 1 for a TrainingController and 0 otherwise, and it selects the label
        // format in buildLabel.
        var counterStyle = 0
        counterStyle = when (actuator) {
            is TrainingController -> 1
            is TrainingPresenter -> 0
            else -> counterStyle
        }
        actuator?.holdStep()
        prepareExit()
        val training = actuator!!.getTraining()
        if (exitDialog == null) {
            exitDialog = ConfirmDialog(this).apply {
                // Confirming ends the session through finishTraining(false), which dispatches
                // event 5, resets the day record and finishes.
                setPositiveAction {
                    this@TrainingPageActivity.exitTraining()
                    if (training != null) {
                        EventTracker.trimNamed(this@TrainingPageActivity.buildLabel(counterStyle, training))
                    }
                }
                setNegativeAction {
                    // The actuator is read when the button is tapped, not when the dialog was
                    // built, so skipStep reaches whichever step is current then.
                    val current = this@TrainingPageActivity.actuator
                    current?.skipStep()
                    if (training != null) {
                        EventTracker.reloadNamed(this@TrainingPageActivity.buildLabel(counterStyle, training))
                    }
                }
            }
        }
        speak(R.string.ei)
        // setTraining is called on every back press, so the dialog shows the current exercise even
        // though it was built earlier.
        exitDialog?.setTraining(training)
        if (training != null) {
            EventTracker.openNamedChannel(buildLabel(counterStyle, training))
        }
        exitDialog?.show()
    }


    /**
     * Dispatches event 5 with the completion flag, resets DayRecordStore and closes the activity.
     * Callers that need the day totals must read them before calling this.
     */
    fun finishTraining(isCompleted : Boolean) {
            ActivityTracker.dispatch(5, isCompleted)
            val recorder = DayRecordStore.getInstance()
            recorder.reset()
            finish()
    }

    private fun exitTraining() {
            finishTraining(false)
    }

    /**
     * This acts only when the current actuator is a TrainingController and the exercise has a previous
     * exercise. Other cases only pause the actuator.
     */
    override fun showPreviousStep(actuator: TrainingStepView, training: Exercise) {
        if (isProxShowing) return
        actuator.pauseStep()
        when (actuator) {
            is TrainingController -> {
                val next = training.getPreviousExercise()
                if (next != null) {
                    var rest = restLayout
                    if (rest == null) {
                        rest = restStub.inflate() as RestMotionLayout
                        restLayout = rest
                    }
                    rest.visibility = View.VISIBLE
                    this.actuator = RestPresenter(this, rest, next)
                    this.actuator!!.startStep()
                    // The ad container is looked up again inside the rest overlay each time a rest
                    // starts.
                    adContainer = rest.findViewById<ViewGroup>(R.id.ad_container)
                    onAdContainerReady(adContainer)
                }
            }
        }
    }

    override fun showNextStep(actuator: TrainingStepView, training: Exercise) {
        if (isProxShowing) return
        LogUtil.log("流程", "next")
        // The outgoing actuator is restarted before the actuator field is replaced below.
        actuator.restartStep()
        when (actuator) {
            is TrainingPresenter, is RestPresenter -> {
                LogUtil.log("流程", "运动ID:" + training.getId())
                this.actuator = TrainingController(this, trainingLayout, training)
                this.actuator!!.startStep()
                restLayout?.visibility = View.INVISIBLE
                prepareAdContainer()
                // For exercises with video, onPauseHook runs and resumeHook is skipped.
                if (training.hasVideo()) {
                    onPauseHook()
                    return
                }
                resumeHook()
            }
            is TrainingController -> {
                if (recordEnabled) {
                    training.setEndTime(System.currentTimeMillis())
                    // The duration is stored as whole seconds, truncated. For example, a start
                    // 95,400 ms earlier records 95.
                    DayRecordStore.getInstance().addExercise(((System.currentTimeMillis() - training.startedAt) / 1000).toInt(), training.kcal)
                }
                val nextExercise = training.getNextExercise()
                if (nextExercise == null) {
                    // The totals are read from the store before finishTraining(true) resets it.
                    // Without recording, the activity only finishes, with no event dispatch and no
                    // reset.
                    if (recordEnabled) {
                        val store = DayRecordStore.getInstance()
                        val totalKcal = store.getKcal()
                        val totalTime = store.getDuration()
                        val steps = store.getExerciseCount()
                        OverDoingActivity.launch(
                            this,
                            training.getInfo(),
                            totalKcal,
                            totalTime,
                            steps
                        )
                        finishTraining(true)
                        return
                    }
                    finish()
                } else {
                    // The next exercise's start time is stamped here, when its rest screen begins.
                    nextExercise.setStartedAt(System.currentTimeMillis())
                    var rest = restLayout
                    if (rest == null) {
                        rest = restStub.inflate() as RestMotionLayout
                        restLayout = rest
                    }
                    rest.visibility = View.VISIBLE
                    this.actuator = RestPresenter(this, rest, nextExercise)
                    this.actuator!!.startStep()
                    adContainer = rest.findViewById<ViewGroup>(R.id.ad_container)
                    onAdContainerReady(adContainer)
                }
                // This still runs after a plain finish on the last exercise, but the return above
                // skips it when the summary was launched.
                if (training.isTimed()) {
                    EventTracker.recordFlow(training)
                }
            }
        }
    }

    override fun showProgress(actuator: TrainingStepView, training: Exercise, fraction: Float) {
        if (isProxShowing) return
        // Step progress is set first. Timed exercises then override it with fraction and countdowns
        // with 0.
        progressBar.setProgress(training.getProgress())
        when {
            training.isTimed() -> progressBar.setProgress(fraction)
            training.isRepeat() -> progressBar.setProgress(0f)
        }
    }

    /**
     * The listener's end request goes through the back-press path, so the user is asked to confirm
     * instead of the session ending at once.
     */
    override fun finishTraining() {
        if (isProxShowing) return
        onBackPressed()
    }

    override fun showPause() {
        if (isProxShowing) return
        paused = true
        actuator?.holdStep()
        var pause = pauseLayout
        if (pause == null) {
            pause = pauseStub.inflate() as PauseMotionLayout
            pauseLayout = pause
        }
        pause.visibility = View.VISIBLE
        // The pause overlay is given the current actuator so it can act on that step. While the
        // overlay is visible, isPlaying reports false.
        pause.setActuator(actuator!!)
    }

    /**
     * Returns false while the pause overlay is visible or the exit dialog is showing. It returns
     * true before either of them has been created.
     */
    override fun isPlaying(): Boolean {
        val pause = pauseLayout
        if (pause != null && pause.visibility == View.VISIBLE) {
            return false
        }
        val dialog = exitDialog
        return dialog == null || !dialog.isShowing()
    }

    override fun showDuration(training: Exercise) {
        DurationFormatter.show(this, training.getDuration())
    }

    override fun showDetail(training: Exercise, index: Int) {
        actuator?.holdStep()
        val schedule = training.getInfo().getSchedule()
        val planIndex = schedule.getIndex()
        // The schedule index is passed one-based, followed by the schedule id, the exercise's
        // progress and the index given by the caller.
        TrainingDetailActivity.launch(
            this, training.getCourseId(),
            planIndex + 1, training.getScheduleId(),
            training.getProgress(), index
        )
    }

    override fun speak(title: String) {
        if (ttsReady && dataManager.isTtsEnabled()) {
            // QUEUE_FLUSH drops any utterance still playing or queued, so only the latest prompt
            // is heard.
            tts.speak(title, TextToSpeech.QUEUE_FLUSH, null)
        }
    }

    override fun speak(resId: Int) {
        speak(getString(resId))
    }

    override fun playSound(soundId: Int) {
        // Sound effects follow the TTS setting but not ttsReady, since they play through
        // EffectImpl rather than the engine.
        if (dataManager.isTtsEnabled()) {
            effect.playEffect(soundId)
        }
    }

    override fun onStop() {
        super.onStop()
        if (isProxShowing) return
        // finishStep runs on every stop, and onResume later calls resumeStep on the same actuator.
        actuator?.finishStep()
    }

    override fun onResume() {
        super.onResume()
        if (isProxShowing) return
        val isPausing = pauseLayout != null && pauseLayout!!.visibility == View.VISIBLE
        val isOnDialog = if (exitDialog == null) false else exitDialog!!.isShowing
        // These are the same two conditions isPlaying checks, so a step that was paused by the
        // user or by the exit dialog stays held after the app returns to the foreground.
        if (!isPausing && !isOnDialog) {
            actuator?.resumeStep()
        }
    }

    override fun onPause() {
        super.onPause()
        if (isProxShowing) return
        actuator?.holdStep()
    }

    /**
     * Style 0 gives the set label and any other value gives the training label. For schedule index
     * 2, position 0 and progress 4, style 0 gives 3-1-0-0 and style 1 gives 3-1-5.
     */
    fun buildLabel(style: Int, training: Exercise): String =
        if (style == 0) formatSetLabel(training) else formatTrainingLabel(training)

    fun formatTrainingLabel(training: Exercise): String {
        val course = training.getInfo().getSchedule().getIndex() + 1
        val lesson = training.getInfo().getPosition() + 1
        val cursor = training.getProgress() + 1
        return "$course-$lesson-$cursor"
    }

    fun formatSetLabel(training: Exercise): String {
        val course = training.getInfo().getSchedule().getIndex() + 1
        val lesson = training.getInfo().getPosition() + 1
        return "$course-$lesson-0-0"
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, training: Exercise) {
            val intent = Intent(context, TrainingPageActivity::class.java)
            intent.putExtra(CourseResDataManager.courseIdKey, training.courseId)
            intent.putExtra(CourseResDataManager.scheduleIdKey, training.scheduleId)
            intent.putExtra(CourseResDataManager.phaseIndexKey, training.getProgress())
            context.startActivity(intent)
        }
    }
}
