package unnamed

// No-op tracking hook, like EventTracker.
object ReminderTracker {
    fun trackShow(source: String) {
    }
}
