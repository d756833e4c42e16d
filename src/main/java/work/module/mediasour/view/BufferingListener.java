/*
 * Relays MediaPlayer buffering progress to the video view by storing the latest percent in its
 * bufferPercentage field.
 */
package work.module.mediasour.view;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final FixedMediumVideoView view;

    BufferingListener(FixedMediumVideoView view) {
        this.view = view;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        view.bufferPercentage = percent;
    }
}
