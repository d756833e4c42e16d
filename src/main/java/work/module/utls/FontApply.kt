/*
 * Styles a TextView by handing it to the given AppFont's binding.
 */
package work.module.utls

import android.widget.TextView

fun applyFont(font: AppFont, view: TextView) {
    font.binding(view)
}
