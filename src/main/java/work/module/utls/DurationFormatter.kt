/*
 * Formats second counts as zero-padded minutes and seconds, with minutes not capped at 59 (3600
 * gives "60:00"), shows them as a short toast, and reads the display's size from the system
 * resources.
 */
package work.module.utls

import android.content.Context
import android.content.res.Resources
import android.widget.Toast

object DurationFormatter {
    /** Seconds as "mm:ss", e.g. 75 gives "01:15". */
    fun format(seconds: Int): String = String.format("%02d:%02d", seconds / 60, seconds % 60)

    fun show(context: Context, seconds: Int) {
        Toast.makeText(context, format(seconds), Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
}
