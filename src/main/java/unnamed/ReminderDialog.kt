/*
 * Reminder prompt dialog that records each showing through ReminderDataStore and reports it with
 * the source tag. Its buttons get listener objects holding this dialog.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import com.abs.workout.fitness.R
import com.calleto.android.Logger

class ReminderDialog(context: Context) : Dialog(context, R.style.jn) {

    private lateinit var mSetBtn: TextView
    private lateinit var mCancel: TextView

    private val dataManager: ReminderDataStore = ReminderDataStore.getInstance()

    /**
     * Default tracking source; callers set it before the dialog is shown to label where it came
     * from.
     */
    var source = "quitapp"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at)
        // The window exists only after setContentView, so this must follow it; the dialog spans
        // full width and wraps its height.
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(false)

        mSetBtn = findViewById(R.id.dialog_reminder_btn_set)
        mSetBtn.setOnClickListener(SetButtonListener(this@ReminderDialog))

        mCancel = findViewById(R.id.dialog_reminder_btn_cancel)
        mCancel.setOnClickListener(CancelButtonListener(this@ReminderDialog))
    }

    /**
     * The time, count and tracking are updated each time the dialog is attached to a window, not
     * when it is created.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        dataManager.setLastShowTime(System.currentTimeMillis())
        recordShowCount()
        ReminderTracker.trackShow(source)
    }

    private fun recordShowCount() {
        val showCount = dataManager.getShowCount()
        // The let block only logs; the new count is the value read above plus one.
        dataManager.setShowCount(showCount + 1).let {
            Logger.logError("ReminderDialog", "弹窗展示，已展示次数 ${showCount + 1}")
        }
    }

}
