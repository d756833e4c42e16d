package unnamed;

import android.view.View;

/**
 * Runs the cancel action, then dismisses the dialog.
 */
class CancelClickListener extends ConfirmClickListener {

    CancelClickListener(ConfirmDialogBase dialog, ActionFunction<View, kotlin.Unit> action) {
        super(dialog, action);
    }
}
