/*
 * A frame layout used as a pause overlay: after inflation, clicks on the layout itself and on its
 * start_btn child both go to the same handler. That handler does nothing until setActuator has
 * supplied a TrainingStepView. Once one is set, a click hides the overlay, calls skipStep on the
 * step, and then records a label built from the step's exercise.
 */
package work.module.sporttrain

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.abs.workout.fitness.R
import unnamed.EventTracker
import unnamed.Exercise

open class PauseMotionLayout : FrameLayout, View.OnClickListener {

    private lateinit var startBtn: ImageView
    private var actuator: TrainingStepView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onFinishInflate() {
        super.onFinishInflate()
        setOnClickListener(this)
        startBtn = findViewById(R.id.start_btn)
        startBtn.setOnClickListener(this)
    }

    fun setActuator(actuator: TrainingStepView) {
        this.actuator = actuator
    }

    override fun onClick(v: View?) {
        val action = actuator ?: return
        if (v == null) return
        // INVISIBLE hides the overlay but keeps its space in the parent layout.
        visibility = View.INVISIBLE
        action.skipStep()
        val training = action.training!!
        EventTracker.markNamed(formatTrainingLabel(training))
    }

    /**
     * Builds a label of the form group-position-exercise, with each part 1-based; for example,
     * phase index 0, position 2 and exercise index 4 give "1-3-5".
     */
    fun formatTrainingLabel(training: Exercise): String {
        val groupNo = training.track.phase.index + 1
        val posNo = training.track.position + 1
        val trainNo = training.index + 1
        return "$groupNo-$posNo-$trainNo"
    }
}
