/*
 * Closes a confirmation dialog when its button is clicked by turning the generic one-argument
 * invoke callback into a View-typed handler that does nothing but dismiss.
 */
package work.module.inssetting;

import android.view.View;

import kotlin.Unit;

import unnamed.ActionFunction;
import unnamed.ConfirmDialogBase;

class DismissClickHandler implements ActionFunction {
    final ConfirmDialogBase dialog;
    final UserSetActivity activity;

    DismissClickHandler(UserSetActivity activity, ConfirmDialogBase dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public Unit dismissDialog(View v) {
        dialog.dismiss();
        return null;
    }

    @Override
    public Object invoke(Object p1) {
        // The argument is cast to View, so a non-View argument throws ClassCastException.
        return dismissDialog((View)p1);
    }

}
