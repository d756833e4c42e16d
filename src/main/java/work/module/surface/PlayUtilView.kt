package work.module.surface

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.View

/**
 * Previous/next image button of the training screen. It sits in a Group that resets its members
 * to the Group's visibility on every layout, so the visibility asked through applyVisibility is
 * kept and applied whenever the Group shows it.
 */
class PlayUtilView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var wanted = View.VISIBLE

    fun applyVisibility(visibility: Int) {
        wanted = visibility
        setVisibility(visibility)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(if (visibility == View.VISIBLE) wanted else visibility)
    }
}
