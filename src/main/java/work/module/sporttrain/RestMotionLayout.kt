/*
 * Hosts the rest screen between exercises. Once inflated, it looks up its child views and turns
 * taps on the next-exercise banner, add-ten, skip and close controls into ClickAction values sent
 * to a TrainingStepView. An actuator must be set with setActuator before any tap has an effect;
 * until then every click is dropped. The public view fields are filled only in onFinishInflate, so
 * reading them earlier throws.
 */
package work.module.sporttrain

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.abs.workout.fitness.R

import work.module.utls.AppFont
import work.module.utls.applyFont

class RestMotionLayout : ConstraintLayout, View.OnClickListener {
    lateinit var fraction: TextView
    lateinit var ready2go: TextView
    lateinit var nextName: TextView
    lateinit var gif: ImageView
    lateinit var close: ImageView
    private lateinit var nextBanner: ConstraintLayout
    lateinit var timerBtn: TimerButton
    lateinit var add10: TextView
    lateinit var skip: TextView
    private var actuator: TrainingStepView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onFinishInflate() {
        super.onFinishInflate()
        fraction = findViewById(R.id.fraction)
        ready2go = findViewById(R.id.ready_to_go)
        nextName = findViewById(R.id.next_name)
        gif = findViewById(R.id.gif)
        close = findViewById(R.id.close)
        nextBanner = findViewById(R.id.next_banner)
        timerBtn = findViewById(R.id.timer_btn)
        add10 = findViewById(R.id.add10)
        skip = findViewById(R.id.skip)
        skip.isSelected =true
        nextBanner.setOnClickListener(this)
        add10.setOnClickListener(this)
        skip.setOnClickListener(this)
        close.setOnClickListener(this)
        // Registering the layout itself makes it clickable, so taps that miss the child controls
        // end here instead of reaching views beneath it.
        setOnClickListener(this)
        applyFont(AppFont.Anton, fraction)
    }

    /**
     * Can be called again to replace the receiver; the layout keeps the last one given.
     */
    fun setActuator(actuator: TrainingStepView) {
        this.actuator = actuator
    }

    override fun onClick(v: View?) {
        // Views without a branch, such as gif or timerBtn, fall through the when and do nothing.
        if (v != null && actuator != null) {
            when (v) {
                nextBanner -> actuator?.onAction(ClickAction.Preview)
                this -> {
                    // clicks on the layout itself are consumed without action
                }
                add10 -> actuator?.onAction(ClickAction.Add10)
                skip -> actuator?.onAction(ClickAction.Skip)
                close -> actuator?.onAction(ClickAction.Back)
            }
        }
    }
}
