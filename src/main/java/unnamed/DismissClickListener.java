/*
 * Click handler that marks its ConfirmDialog as not confirmed through the static setter and then
 * dismisses that dialog.
 */
package unnamed;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    @Override
    public final void onClick(View v) {
        ConfirmDialog.setConfirmed(this.dialog, false);
        this.dialog.dismiss();
    }

    DismissClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }
}
