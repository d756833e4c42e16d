/*
 * Handles clicks on the counting screen's toolbar menu. The switch item reads
 * StepPreferences.isCounting and flips the state. It stops or starts UserStepService, saves the
 * new flag, and updates the first menu icon, the status text and its color. It also shows a toast
 * and logs a code, which is 1 when counting stops and 2 when it starts. The more item opens
 * UserSetStepActivity.
 */
package work.module.feetstep

import android.content.Intent
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.Toast

import com.abs.workout.fitness.R

import unnamed.LogStub

class StepMenuItemClickListener(private val activity: CountFootStepActivity) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_switch -> {
                val intent = Intent(activity, UserStepService::class.java)
                // The saved preference decides which way to toggle. The service itself is not
                // queried.
                if (StepPreferences.isCounting(activity)) {
                    activity.toolbar?.apply {
                        menu?.getItem(0)?.setIcon(R.drawable.eh)
                    }
                    activity.stopService(intent)
                    StepPreferences.setCounting(activity, false)
                    activity.statusView?.text = activity.getString(R.string.dy)
                    activity.statusView?.setTextColor(activity.resources.getColor(R.color.dn))
                    Toast.makeText(activity, activity.getString(R.string.dv), Toast.LENGTH_LONG).show()
                    LogStub.logFatal(1)
                } else {
                    activity.toolbar?.apply {
                        menu?.getItem(0)?.setIcon(R.drawable.eg)
                    }
                    activity.startService(intent)
                    StepPreferences.setCounting(activity, true)
                    activity.statusView?.text = activity.getString(R.string.dx)
                    activity.statusView?.setTextColor(activity.resources.getColor(R.color.dm))
                    Toast.makeText(activity, activity.getString(R.string.du), Toast.LENGTH_LONG).show()
                    LogStub.logFatal(2)
                }
            }
            R.id.action_more -> {
                UserSetStepActivity.startUserSetStep(activity)
            }
        }
        // Every menu item is reported as handled, including ids that neither branch matches.
        return true
    }
}
