/*
 * Handles taps and dismissals on reminder notifications. Each broadcast carries an action type and
 * an alarm ID. onReceive dispatches on the type to open the main page, record the dismissal, or
 * open the app with the step-screen flag set. ReminderNotifier sends types 1 and 2 with its click
 * and delete intents.
 */
package work.module.remind.notify

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.calleto.android.AppLog

import unnamed.EventTracker
import unnamed.LogStub

import work.all.AppConstants
import work.module.homepage.MainPageActivity
import work.module.remind.ReminderManager

/**
 * 通知栏广播接收器
 */
class NotifyBarReceiver: BroadcastReceiver() {
    companion object {
        val keys: NotifyBarKeys
            get() = NotifyBarKeys
        val notifyBarAction get() = AppConstants.PACKAGE_NAME + ".NotifyBarReceiver"
    }

    private val tag = "NotifyBarReceiver"

    override fun onReceive(context: Context?, intent: Intent?) {
        if (null == intent) {
            return
        }
        val action = intent.action ?: return

        if (keys.notifyBarAction == action) {
            val actionType = intent.getIntExtra("extra_msg_action_type", -1)
            // Types 3 and 4 differ only in whether the LogStub counters are reset. Any other type,
            // including the -1 default for a missing extra, is ignored.
            when (actionType) {
                1 -> {
                    handleClick(context, intent)
                }

                2 -> {
                    handleDelete(context, intent)
                }

                3 -> {
                    handleOpenApp(context, intent, false)
                }

                4 -> {
                    handleOpenApp(context, intent, true)
                }
            }
        }
    }

    private fun handleClick(context: Context?, intent: Intent) {
        val alarmId = intent.getLongExtra("extra_msg_id", 0)
        if(AppLog.isDebug()){
            AppLog.debug(tag,"processClick: $alarmId")
        }
        val alarm = ReminderManager.getInstance().findAlarm(alarmId)
        // The main page opens even when the alarm no longer exists; only the tracking call needs
        // the alarm.
        if(alarm!=null){
            EventTracker.noticeCount(alarm)
        }

        MainPageActivity.start(context)
    }

    private fun handleDelete(context: Context?, intent: Intent) {
        // The ID is only logged; a dismissal does not change the alarm itself.
        val alarmId = intent.getLongExtra("extra_msg_id", 0)
        if(AppLog.isDebug()){
            AppLog.debug(tag,"processDelete: $alarmId")
        }

        EventTracker.rotateKeys()
    }

    private fun handleOpenApp(context: Context?, intent: Intent, fromLock: Boolean) {
        val alarmId = intent.getLongExtra("extra_msg_id", 0)
        if (AppLog.isDebug()) {
            AppLog.debug(tag, "processClick: " + alarmId)
        }
        val intent = Intent(context, MainPageActivity::class.java)
        // A receiver's context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK. With a null context nothing starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("extra_open_step_activity", true)
        context?.startActivity(intent)

        if (fromLock) {
            LogStub.resetCounters()
        }
    }
}
