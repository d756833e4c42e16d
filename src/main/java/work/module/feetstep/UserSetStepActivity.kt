/*
 * Provides a settings screen with two switches: step counting on or off, and whether
 * UserStepService runs in foreground mode with a notification. onResume copies the saved
 * StepPreferences flags and the system notification permission into the switches. onClick then
 * changes the service and writes the flags back. The notification switch is usable only while
 * counting is on. If system notifications are blocked, it is shown unchecked and a red dot
 * appears. The activity registers with ActivityTracker in onCreate and unregisters in onDestroy.
 * As an EventListener it reacts to event type 4.
 */
package work.module.feetstep

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.content.ContextCompat
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.abs.workout.fitness.R
import com.calleto.android.permission.RunTimePermissionUtils

import unnamed.ActivityTracker
import unnamed.EventListener
import unnamed.LogStub

import work.all.MainApp
import work.module.base.JiChuActivity
import work.module.surface.PrimaryPagerToolBar
import work.module.surface.ToolbarListener

class UserSetStepActivity : JiChuActivity(), EventListener, View.OnClickListener, ToolbarListener {

    private lateinit var switchLayout: RelativeLayout
    private lateinit var notificationSwitch: SwitchCompat
    private lateinit var notificationLayout: RelativeLayout
    private lateinit var redPointView: ImageView
    private lateinit var stepSwitch: SwitchCompat
    private lateinit var notificationManager: NotificationManagerCompat

    private lateinit var toolbar: PrimaryPagerToolBar
    private lateinit var backImageView: ImageView
    private lateinit var notificationDescView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        notificationManager = NotificationManagerCompat.from(this)
        initViews()
        LogStub.logWarn()
        ActivityTracker.register(this)
    }

    /**
     * The screen state is rebuilt on every resume. This picks up changes made through the menu
     * toggle or in the system settings screen.
     */
    override fun onResume() {
        super.onResume()
        stepSwitch.isChecked = StepPreferences.isCounting(this)
        notificationSwitch.isEnabled = stepSwitch.isChecked
        if (notificationManager.areNotificationsEnabled()) {
            notificationDescView.text = getString(R.string.dz)
            redPointView.visibility = View.GONE
            // The saved notification preference is shown only while system notifications are
            // allowed. Otherwise the switch reads unchecked, but the saved flag is left as it was.
            notificationSwitch.isChecked = StepPreferences.isNotificationEnabled(this)
        } else {
            notificationDescView.text = getString(R.string.dt)
            notificationSwitch.isChecked = false
            redPointView.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityTracker.unregister(this)
    }

    private fun initViews() {
        setContentView(R.layout.a4)
        toolbar = findViewById(R.id.toolbar)
        applyStatusBarStyle()
        tintStatusBar(this, resources.getColor(R.color.dj))
        toolbar.setBackgroundColor(0xFFFFFFFF.toInt())
        toolbar.setIndicatorColor(0x565656)
        backImageView = ImageView(this)
        backImageView.setImageResource(R.drawable.ej)
        backImageView.setOnClickListener(this)
        toolbar.addLeftView(backImageView)
        toolbar.setListener(this)
        switchLayout = findViewById(R.id.rl_switch)
        notificationLayout = findViewById(R.id.rl_notification)
        switchLayout.setOnClickListener(this)
        notificationLayout.setOnClickListener(this)
        stepSwitch = findViewById(R.id.sc_switch)
        notificationSwitch = findViewById(R.id.sc_notification)
        notificationDescView = findViewById(R.id.txt_notification_summary)
        redPointView = findViewById(R.id.img_red_point)
    }

    override fun onPageSelected(position: Int) {
        finish()
    }

    /**
     * The rows, not the switches, carry the click listeners. Each branch therefore flips its
     * switch by hand before acting.
     */
    override fun onClick(view: View?) {
        if (view == switchLayout) {
            stepSwitch.isChecked = !stepSwitch.isChecked
            val intent = Intent(this, UserStepService::class.java)
            if (stepSwitch.isChecked) {
                // With notifications on, the service is started as a foreground service. Otherwise
                // it is started as a plain background service.
                if (notificationSwitch.isChecked) {
                    ContextCompat.startForegroundService(this, intent)
                } else {
                    startService(intent)
                }
                notificationSwitch.isEnabled = true
                LogStub.logFatal(2)
            } else {
                stopService(intent)
                notificationSwitch.isEnabled = false
                LogStub.logFatal(1)
            }
            // The counting flag is saved after the service call, in both directions.
            StepPreferences.setCounting(this, stepSwitch.isChecked)
        } else if (view == notificationLayout) {
            // While counting is off, taps on the notification row are ignored.
            if (!notificationSwitch.isEnabled) return
            // The service is stopped and started again in the mode matching the notification switch.
            val intent = Intent(this, UserStepService::class.java)
            stopService(intent)
            // switchChecked holds the requested new state. The switch itself is set only on paths
            // that grant it.
            val switchChecked = !notificationSwitch.isChecked
            if (switchChecked) {
                if (stepSwitch.isChecked) {
                    if (notificationManager.areNotificationsEnabled()) {
                        notificationSwitch.isChecked = switchChecked
                        ContextCompat.startForegroundService(MainApp.instance(), intent)
                    } else {
                        RunTimePermissionUtils.openAppSettings(this)
                        StepPreferences.setNotificationEnabled(this, false)
                        startService(intent)
                    }
                }
            } else {
                notificationSwitch.isChecked = switchChecked
                if (stepSwitch.isChecked) {
                    MainApp.instance().startService(intent)
                }
            }
            if (notificationSwitch.isChecked) {
                LogStub.logInfo(2)
            } else {
                LogStub.logInfo(1)
            }
            // The switch is saved as it ended up, not as requested. For example, a denied request
            // saves false even though the user asked for true.
            StepPreferences.setNotificationEnabled(this, notificationSwitch.isChecked)
        } else if (view == backImageView) {
            finish()
        }
    }

    /**
     * The listener subscribes only to event type 4.
     */
    override fun getEventTypes(): IntArray {
        return intArrayOf(4)
    }

    /**
     * Event 4 opens the app settings and unchecks the notification switch. The saved preference is
     * not written here.
     */
    override fun onEvent(event: Int, vararg args: Any?) {
        when (event) {
            4 -> {
                RunTimePermissionUtils.openAppSettings(this)
                notificationSwitch.isChecked = false
            }
        }
    }

    override fun onEventsCleared() {
    }

    companion object {
        /**
         * Starts the screen from any Context without extras. This is what the toolbar's more item
         * calls.
         */
        fun startUserSetStep(context: Context) {
            context.startActivity(Intent(context, UserSetStepActivity::class.java))
        }
    }
}
