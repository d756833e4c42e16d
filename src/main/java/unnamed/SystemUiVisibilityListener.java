package unnamed;

import android.view.View;

import com.calleto.android.ImmersiveUtils;

/**
 * Hides the system bars again when they come back while the dialog shows.
 */
class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final ConfirmDialogBase dialog;

    SystemUiVisibilityListener(ConfirmDialogBase dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            ImmersiveUtils.applyTo(dialog.getWindow());
        }
    }
}
