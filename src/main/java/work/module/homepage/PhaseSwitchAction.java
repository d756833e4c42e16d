/*
 * Connects the confirm dialog's cancel button to MainPageActivity.setPendingTab(0), so the
 * activity unlocks the pending lesson once its window regains focus.
 */
package work.module.homepage;

import android.view.View;

import unnamed.ActionFunction;

/**
 * Dialog cancel handler — sets the pending action to 0.
 */
class PhaseSwitchAction implements ActionFunction {

    final MainPageActivity activity;

    PhaseSwitchAction(MainPageActivity activity) { this.activity = activity; }

    @Override
    public Object invoke(Object o) {
        return handleView((View) o);
    }

    public kotlin.Unit handleView(View rootView) {
        activity.setPendingTab(0);
        return null;
    }
}
