/*
 * Runs when the player has finished preparing. It marks the view as prepared (state 2), enables
 * pause and seeking, records the video size and applies any pending seek. It then starts playback
 * when the target state is 3.
 */
package work.module.mediasour.view;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final FixedMediumVideoView view;

    PreparedListener(FixedMediumVideoView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        view.currentState = 2;
        view.canPause = view.canSeekBack = view.canSeekForward = true;
        if (view.preparedListener != null) {
            view.preparedListener.onPrepared(view.mediaPlayer);
        }
        if (view.mediaController != null) {
            view.mediaController.setEnabled(true);
        }
        view.videoWidth = mp.getVideoWidth();
        view.videoHeight = mp.getVideoHeight();
        // A position saved before preparation finished is applied now; zero means there is no
        // pending seek.
        int seekToPosition = view.seekWhenPrepared;
        if (seekToPosition != 0) {
            view.seekTo(seekToPosition);
        }
        // With a known size the surface buffer is set to the video size; when not starting, the
        // controller stays shown (show(0)) for a paused, nonzero position.
        if (view.videoWidth != 0 && view.videoHeight != 0) {
            view.getSurfaceTexture().setDefaultBufferSize(view.videoWidth, view.videoHeight);
            if (view.targetState == 3) {
                view.start();
                if (view.mediaController != null) {
                    view.mediaController.show();
                }
            } else if (!view.isPlaying() && (seekToPosition != 0 || view.getCurrentPosition() > 0) && view.mediaController != null) {
                view.mediaController.show(0);
            }
        } else if (view.targetState == 3) {
            view.start();
        }
    }
}
