/*
 * Handles reminder broadcasts. On the alarm action it looks the alarm up by ID, posts its
 * notification through ReminderNotifier, then either reschedules the alarm or switches it off.
 * After boot it reloads all reminders through ReminderManager. Action strings are built from the
 * package name and read back through UserRemindCallKeys.
 */
package work.module.remind

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.calleto.android.AppLog

import unnamed.EventTracker

import work.all.AppConstants
import work.module.remind.notify.ReminderNotifier

/**
 * 用户闹钟事件
 * 定时通知用户
 * 采用代理变量再次封装接口
 */
class UserRemindCallReceiver: BroadcastReceiver() {
    companion object {
        val keys: UserRemindCallKeys
            get() = UserRemindCallKeys
        /**
         * 闹钟时间到达广播
         */
        val alarmReceivedAction get() = AppConstants.PACKAGE_NAME + ".ALARM_RECEIVED"

        val alarmManagerAction get() = AppConstants.PACKAGE_NAME + ".ALARM_MANAGER"

        val alarmIdKey get() = AppConstants.PACKAGE_NAME + ".ALARM_ID"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        val action = intent.action ?: return
        if (keys.alarmReceivedAction == action) {
            // A missing ID reads as 0. If ReminderManager has no alarm for the ID, nothing is
            // posted or rescheduled.
            val alarmId = intent.getLongExtra(keys.alarmIdKey, 0)

            if (AppLog.isDebug()) {
                AppLog.debug("Reminder", "onReceive 收到闹钟: $alarmId")
            }

            val alarm = ReminderManager.getInstance().findAlarm(alarmId)
            if(alarm==null) return

            // noticeFlag runs only when the notification was actually posted, not when
            // notifications are disabled or notify throws.
            if(ReminderNotifier.showNotification(alarm,context!!)){
                EventTracker.noticeFlag(alarm)
            }

            // -1 means there is no next time, so the alarm is unchecked and saved instead of being
            // rescheduled.
            if(alarm.nextAlarmTime==-1L){
                if(AppLog.isDebug()){
                    AppLog.debug("Reminder","不需要设置下一个闹钟，关闭当前闹钟")
                }
                alarm.checked = false
                ReminderManager.getInstance().save(alarm)
                return
            }

            if(AppLog.isDebug()){
                AppLog.debug("Reminder","onReceive: 设置下一个闹钟")
            }
            ReminderManager.scheduleNext(context, alarm)
        } else if (Intent.ACTION_BOOT_COMPLETED == action) {
            ReminderManager.getInstance().reloadAll()
        }
    }
}
