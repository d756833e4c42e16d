package unnamed;

import android.app.Activity;
import android.view.View;

/** Quit dialog's cancel button: lets the app close by finishing the activity that showed it. */
public class CancelButtonListener implements View.OnClickListener {
    final ReminderDialog dialog;

    public CancelButtonListener(ReminderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Activity owner = dialog.getOwnerActivity();
        if (owner != null) {
            owner.finish();
        }
    }
}
