/*
 * Deletes a reminder once the user confirms in a dialog. It removes the reminder by id through the
 * shared ReminderManager, closes the dialog, reloads the activity's reminder list and then makes a
 * tracking call.
 */
package work.module.inssetting;

import android.view.View;

import kotlin.Unit;

import unnamed.ActionFunction;
import unnamed.ConfirmDialogBase;
import unnamed.EventTracker;

import work.module.remind.ReminderManager;

class ReminderDeleteHandler implements ActionFunction {
    /**
     * The id is captured when the dialog is built, taken from the long-pressed alarm.
     */
    final long reminderId;
    final ConfirmDialogBase dialog;
    final UserSetActivity activity;

    ReminderDeleteHandler(UserSetActivity activity, long reminderId, ConfirmDialogBase dialog) {
        this.activity = activity;
        this.reminderId = reminderId;
        this.dialog = dialog;
    }

    public Unit onDeleteConfirmed(View v) {
        ReminderManager.getInstance().remove(reminderId);
        dialog.dismiss();

        // This runs after the removal, so the reloaded list no longer holds the deleted id.
        activity.refreshReminders();
        EventTracker.openChannel();
        return null;
    }

    @Override
    public Object invoke(Object p1) {
        return onDeleteConfirmed((View)p1);
    }

}
