package unnamed

import android.content.Context

// No-op reporting hook, like EventTracker.
object EventReporter {
    fun report(context: Context, event: String) {
    }
}
