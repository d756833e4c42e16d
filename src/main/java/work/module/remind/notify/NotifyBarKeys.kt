/*
 * Exposes the notification bar receiver's action name as a property.
 */
package work.module.remind.notify

object NotifyBarKeys {
    val notifyBarAction get() = NotifyBarReceiver.notifyBarAction
}
