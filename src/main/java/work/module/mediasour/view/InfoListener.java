/*
 * Forwards MediaPlayer info events to the view's optional info listener and always reports them as
 * handled by returning true.
 */
package work.module.mediasour.view;

import android.media.MediaPlayer;

class InfoListener implements MediaPlayer.OnInfoListener {
    final FixedMediumVideoView view;

    InfoListener(FixedMediumVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int arg1, int arg2) {
        if (view.infoListener != null) {
            view.infoListener.onInfo(mp, arg1, arg2);
        }
        return true;
    }
}
