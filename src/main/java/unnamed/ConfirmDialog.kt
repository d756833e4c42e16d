package unnamed

import android.content.Context
import android.widget.Button
import android.widget.TextView
import com.abs.workout.fitness.R

/**
 * Exit-training dialog: quit runs the positive action, continue (or back) the negative one,
 * both once the dialog is dismissed.
 */
class ConfirmDialog(context: Context) : ConfirmDialogBase(context) {
    private var confirmed = false
    private var positiveAction: (() -> Unit)? = null
    private var negativeAction: (() -> Unit)? = null

    init {
        bindYesButton(R.string.training_quit) { confirmed = true }
        findViewById<Button>(R.id.btn_cancel).apply {
            setText(R.string.training_continue)
            setOnClickListener(DismissClickListener(this@ConfirmDialog))
        }
        setOnDismissListener { if (confirmed) positiveAction?.invoke() else negativeAction?.invoke() }
    }

    fun setPositiveAction(action: () -> Unit) {
        positiveAction = action
    }

    fun setNegativeAction(action: () -> Unit) {
        negativeAction = action
    }

    fun setTraining(training: Exercise) {
        findViewById<TextView>(R.id.dialog_desc).text = context.getString(R.string.training_exit_progress,
            training.index, training.info.total)
    }

    companion object {
        @JvmStatic
        fun setConfirmed(dialog: ConfirmDialog, confirmed: Boolean) {
            dialog.confirmed = confirmed
        }
    }
}
