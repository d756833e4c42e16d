/*
 * Base activity with helpers that lay content under a transparent status bar, with a separate path
 * for each API level. All flag changes go through setWindowFlag, and status bar colors apply only
 * from Lollipop on.
 */
package work.module.base

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import com.calleto.android.ViewUtils

open class JiChuActivity : AppCompatActivity() {

    override fun onBackPressed() {
        super.onBackPressed()
    }

    protected fun applyStatusBarStyle() {
        // On API 19–20 only, the translucent flag is the way to see through the bar, because
        // statusBarColor needs API 21.
        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION_CODES.KITKAT_WATCH >= Build.VERSION.SDK_INT) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val decorView = window.decorView
            // LAYOUT_FULLSCREEN draws the content beneath the status bar, and LAYOUT_STABLE keeps
            // the insets fixed when the bars change.
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.setSystemUiVisibility(option)
        }
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared first, because while it is set the transparent color
            // set next would not take effect.
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    protected fun applyStatusPadding(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only on API 19 and up, the same levels where applyStatusBarStyle lays content under
            // the bar.
            ViewUtils.setTopPadding(view, 0)
        }
    }

    protected fun tintStatusBar(activity: Activity, color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.statusBarColor = color
        }
    }

    /**
     * Changes only the given bits by reading, changing and writing back the attributes. With flags
     * 0b0101, bits 0b0100 and on=false, the result is 0b0001. Writing the attributes back is what
     * applies the change.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }
}
