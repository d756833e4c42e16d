package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/** Event bus: dispatch hands an event to the listeners of its type on the main thread. */
object ActivityTracker {
    @JvmField
    val instance = this

    private val listeners = CopyOnWriteArrayList<EventListener>()

    fun register(listener: EventListener) {
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: EventListener) {
        listeners.remove(listener)
    }

    fun dispatch(type: Int, vararg data: Any?) {
        Handler(Looper.getMainLooper()).post {
            for (listener in listeners) {
                if (listener.getEventTypes()?.contains(type) == true) listener.onEvent(type, *data)
            }
        }
    }
}
