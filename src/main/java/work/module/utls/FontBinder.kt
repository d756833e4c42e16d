/*
 * Exposes AppFont binding as a static method for Java callers.
 */
package work.module.utls

import android.widget.TextView

object FontBinder {
    @JvmStatic
    fun applyFont(appFont: AppFont, view: TextView) {
        appFont.binding(view)
    }
}
