/*
 * Posts a reminder notification for an alarm setting and reports whether it was shown. Tapping the
 * notification or swiping it away sends a broadcast to NotifyBarReceiver with the alarm ID and
 * action type 1 or 2. createChannel runs before the builder uses the "Reminder" channel. The
 * notification ID is derived from the alarm's hour and minute.
 */
package work.module.remind.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.widget.RemoteViews

import com.abs.workout.fitness.R
import com.calleto.android.AppLog

import java.util.Date

import unnamed.AlarmSetting

/**
 * 课程锻炼通知器
 */
object ReminderNotifier {

    /**
     * Process-wide flag so the channel is registered only once; it resets when the process
     * restarts.
     */
    private var channelCreated = false

    fun showNotification(bean: AlarmSetting, context:Context): Boolean {
        val id = bean.id
        val intent = Intent(NotifyBarKeys.notifyBarAction)
        intent.putExtra("extra_msg_id", id)
        intent.putExtra("extra_msg_action_type", 1)
        // setPackage limits delivery to this app's own receiver.
        intent.setPackage(context.packageName)
        // The request code is the current time truncated to Int. FLAG_UPDATE_CURRENT replaces the
        // extras of an existing PendingIntent that has the same code and intent.
        val clickPendingIntent = PendingIntent.getBroadcast(
            context,
            System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        val deleteIntent = Intent(NotifyBarKeys.notifyBarAction)
        deleteIntent.putExtra("extra_msg_id", id)
        deleteIntent.putExtra("extra_msg_action_type", 2)
        deleteIntent.setPackage(context.packageName)
        // request code must differ from the click intent, otherwise both resolve to the same PendingIntent
        val deletePendingIntent = PendingIntent.getBroadcast(
            context,
            System.currentTimeMillis().toInt() + 1, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        val remoteViews = RemoteViews(context.packageName, R.layout.bg)
        // The posting time, formatted by the user's locale and 12- or 24-hour setting.
        remoteViews.setTextViewText(
            R.id.notification_time,
            android.text.format.DateFormat.getTimeFormat(context)
                .format(Date(System.currentTimeMillis()))
        )

        createChannel(context)


        // The channel ID must match the one created in createChannel. The same RemoteViews serve
        // as both the collapsed and the expanded layout.
        val builder = NotificationCompat.Builder(context, "Reminder")
            .setSmallIcon(R.drawable.ec)
            .setColor(context.resources.getColor(R.color.cz))
            .setContent(remoteViews)
            .setCustomBigContentView(remoteViews)
            .setDefaults(Notification.DEFAULT_ALL)
            .setPriority(Notification.PRIORITY_MAX)
            .setAutoCancel(true)
            .setWhen(System.currentTimeMillis())
            .setContentIntent(clickPendingIntent)
            .setDeleteIntent(deletePendingIntent)
        val notification = builder.build()

        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // Returns false without posting when the user has turned notifications off, so the caller
        // skips its tracking.
        if (!notificationManagerCompat.areNotificationsEnabled()) {
            if (AppLog.isDebug()) {
                AppLog.debug("Reminder", "通知被禁用，无法展示通知")
            }
            return false
        }

        try {
            notificationManagerCompat.notify(getNotificationId(bean), notification)
        } catch (e: Exception) {
            return false
        }

        return true
    }


    /**
     * Example: 8:30 gives 388 + 8 * 60 + 30 = 898; posting the same alarm again replaces its earlier
     * notification.
     */
    private fun getNotificationId(alarm: AlarmSetting): Int {
        // Two alarms with the same hour and minute share an ID, so the later one replaces the
        // earlier one.
        return 388 + alarm.hour * 60 + alarm.minute
    }

    private fun createChannel(context: Context) {
        if (channelCreated) {
            return
        }
        // Below Android O there are no channels, but the flag is still set so this check is
        // skipped next time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = context.getString(R.string.d3)
            val description = context.getString(R.string.d3)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel("Reminder", name, importance)
            mChannel.description = description
            mChannel.enableVibration(true)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
        channelCreated = true
    }
}
