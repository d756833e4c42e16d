/*
 * Exposes the reminder receiver's action names and alarm ID extra key as read-only properties.
 */
package work.module.remind

object UserRemindCallKeys {
    val alarmReceivedAction get() = UserRemindCallReceiver.alarmReceivedAction

    val alarmManagerAction get() = UserRemindCallReceiver.alarmManagerAction

    val alarmIdKey get() = UserRemindCallReceiver.alarmIdKey
}
