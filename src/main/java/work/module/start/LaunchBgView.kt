package work.module.start

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Splash background: a light circle grows from the centre once the view is attached; the end
 * listener hears when it has grown.
 */
class LaunchBgView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1500)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.color = Color.WHITE
        animator.addUpdateListener { invalidate() }
    }

    fun setAnimationEndListener(listener: Animator.AnimatorListener) {
        animator.addListener(listener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        // Listeners go first, so cancelling does not report an end.
        animator.removeAllListeners()
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val f = animator.animatedValue as Float
        paint.alpha = (f * 60).toInt()
        canvas.drawCircle(width / 2f, height / 2f, Math.max(width, height) * f / 2, paint)
    }
}
