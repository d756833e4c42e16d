package unnamed;

import android.view.View;

/**
 * Runs the cancel action, then dismisses the dialog.
 */
class CancelClickListener implements View.OnClickListener {
    final ConfirmDialog2 dialog;
    final ActionFunction<View, kotlin.Unit> action;

    CancelClickListener(ConfirmDialog2 dialog, ActionFunction<View, kotlin.Unit> action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.invoke(v);
        dialog.dismiss();
    }
}
