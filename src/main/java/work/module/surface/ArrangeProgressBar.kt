package work.module.surface

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.abs.workout.fitness.R

/**
 * Progress through a training: one segment per exercise, separated by gaps of stepRatio times a
 * segment; segments before the current one are full, the current one is filled by the fraction.
 */
class ArrangeProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var max = 1
    private var index = 0
    private var fraction = 0f
    private var stepRatio = 0f

    fun setMax(max: Int) {
        this.max = max
        invalidate()
    }

    fun setProgress(index: Int) {
        this.index = index
        invalidate()
    }

    fun setProgress(fraction: Float) {
        this.fraction = fraction
        invalidate()
    }

    fun setStepRatio(stepRatio: Float) {
        this.stepRatio = stepRatio
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (max <= 0) return
        val segment = width / (max + (max - 1) * stepRatio)
        for (i in 0 until max) {
            val left = i * segment * (1 + stepRatio)
            paint.color = 0x33000000
            canvas.drawRect(left, 0f, left + segment, height.toFloat(), paint)
            val done = if (i < index) 1f else if (i == index) fraction else 0f
            paint.color = resources.getColor(R.color.dx)
            canvas.drawRect(left, 0f, left + segment * done, height.toFloat(), paint)
        }
    }
}
