package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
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
        // The dialog's context is a theme wrapper around the activity.
        Context owner = ((ContextWrapper) dialog.getContext()).getBaseContext();
        if (owner instanceof Activity) {
            ((Activity) owner).finish();
        }
    }
}
