/*
 * Handles playback errors for the video view. It logs both codes, sets the current and target
 * state to -1, and hides the controller. The view's own error listener may then consume the error;
 * if it does not, a modal dialog is shown instead.
 */
package work.module.mediasour.view;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.media.MediaPlayer;

import com.calleto.android.DebugLog;

class ErrorListener implements MediaPlayer.OnErrorListener {
    final FixedMediumVideoView view;

    ErrorListener(FixedMediumVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        DebugLog.d(view.TAG, "Error: " + framework_err + "," + impl_err);
        view.currentState = -1;
        view.targetState = -1;
        if (view.mediaController != null) {
            view.mediaController.hide();
        }
        // A registered listener that returns true has handled the error fully, so no dialog is
        // shown.
        if (view.errorListener != null && view.errorListener.onError(view.mediaPlayer, framework_err, impl_err)) {
            return true;
        } else {
            // With no window token the view is not attached, so the dialog is skipped; the error
            // still counts as handled.
            if (view.getWindowToken() != null) {
                int messageId;
                Resources r = view.getContext().getResources();
                if (framework_err == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                    messageId = android.R.string.VideoView_error_text_invalid_progressive_playback;
                } else {
                    messageId = android.R.string.VideoView_error_text_unknown;
                }
                new AlertDialog.Builder(view.getContext()).setMessage(messageId).setPositiveButton(android.R.string.VideoView_error_button, new DialogCompletionListener(this)).setCancelable(false).show();
            }
            return true;
        }
    }
}
