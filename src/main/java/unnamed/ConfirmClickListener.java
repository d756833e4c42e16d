package unnamed;

import android.view.View;

/**
 * Runs the yes action, then dismisses the dialog.
 */
class ConfirmClickListener implements View.OnClickListener {
    final ConfirmDialogBase dialog;
    final ActionFunction<View, kotlin.Unit> action;

    ConfirmClickListener(ConfirmDialogBase dialog, ActionFunction<View, kotlin.Unit> action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.invoke(v);
        dialog.dismiss();
    }
}
