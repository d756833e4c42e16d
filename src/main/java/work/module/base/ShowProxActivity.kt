package work.module.base

import android.content.Intent
import android.os.Bundle

/**
 * Base of the app's screens. isProxShowing is decided once in onCreate: a launcher start on top of
 * a running task only brings that task forward, so the screen finishes without any setup.
 */
open class ShowProxActivity : JiChuActivity() {

    var isProxShowing = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isProxShowing = !isTaskRoot && Intent.ACTION_MAIN == intent.action && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
        if (isProxShowing) finish()
    }
}
