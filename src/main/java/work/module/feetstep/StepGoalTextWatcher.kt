/*
 * Keeps the step-goal field holding a whole number no larger than 300000 and mirrors it onto a
 * progress view capped at 25000. Every text change runs through afterTextChanged, which may
 * rewrite the same field, so that method fires again on its own output.
 */
package work.module.feetstep

import android.text.Editable
import android.text.TextWatcher

class StepGoalTextWatcher(private val activity: InputActivity) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        editable?.apply {
            if (isNotEmpty()) {
                // The goal is capped at 300000; the progress bar only goes up to 25000.
                var newValue = if (length > 6) {
                    300000
                } else {
                    this.toString().toInt()
                }
                if (newValue > 300000) {
                    newValue = 300000
                }
                // setText fires afterTextChanged again, so the field is rewritten only when the
                // text differs. For example, "0050" becomes "50", and on the second pass the text
                // matches and the recursion stops.
                if (newValue.toString() != activity.goalEditText.text.toString()) {
                    activity.goalEditText.setText(newValue.toString())
                }
                // The cursor is moved to the end after every change, including a rewrite.
                activity.goalEditText.setSelection(activity.goalEditText.length())
                activity.progressView.progress = if (newValue > 25000) {
                    25000
                } else {
                    newValue
                }
            }
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }
}
