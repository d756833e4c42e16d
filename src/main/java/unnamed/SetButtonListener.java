/*
 * Click handler that dismisses the reminder dialog and then opens AddAttentionActivity from the
 * dialog's context.
 */
package unnamed;

import android.view.View;

import work.module.remind.AddAttentionActivity;

/** Quit dialog's set button: opens a new reminder. */
public class SetButtonListener implements View.OnClickListener {
    final ReminderDialog dialog;

    public SetButtonListener(ReminderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AddAttentionActivity.start(dialog.getContext());
    }
}
