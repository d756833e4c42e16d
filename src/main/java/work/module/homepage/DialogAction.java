package work.module.homepage;

import android.view.View;

import unnamed.ActionFunction;

/**
 * Handler for the dialog's confirm button; it does nothing.
 */
class DialogAction implements ActionFunction {

    final MainPageActivity holder;

    DialogAction(MainPageActivity holder) { this.holder = holder; }

    @Override
    public Object invoke(Object obj) {
        return handleView((View) obj);
    }

    /**
     * Confirm changes no state; the pending item and tab set before the dialog are left as they
     * were.
     */
    public kotlin.Unit handleView(View view) {
        return null;
    }
}
