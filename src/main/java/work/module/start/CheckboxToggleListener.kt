/*
 * Flips a view's selection on each click and enables the button only while the view is selected.
 */
package work.module.start

import android.view.View
import android.widget.Button

class CheckboxToggleListener(private val button: Button) : View.OnClickListener {
    override fun onClick(inputView: View) {
        inputView.isSelected = !inputView.isSelected
        button.isEnabled = inputView.isSelected
    }
}
