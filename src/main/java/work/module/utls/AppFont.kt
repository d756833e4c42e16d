/*
 * Applies a bundled font asset to text views, loading each constant's Typeface on first use and
 * caching it for later calls.
 */
package work.module.utls

import android.graphics.Typeface
import android.widget.TextView

enum class AppFont(private val path: String) {
    Anton("fs/fr.ttf");

    private var typeFace: Typeface? = null


    fun binding(view: TextView) {
        // A failed load stays null, so later calls retry it.
        if (typeFace == null) {
            typeFace = try {
                Typeface.createFromAsset(view.context.assets, path)
            } catch (_: Exception) {
                // Missing or unreadable font asset: the view keeps its current typeface
                null
            }
        }
        typeFace?.let {
            view.typeface = it
        }
    }
}
