/*
 * Keeps the view in step with the stream's dimensions: on each change it reads the size from the
 * player and, when both are nonzero, resizes the surface buffer and the layout.
 */
package work.module.mediasour.view;

import android.media.MediaPlayer;

import com.calleto.android.DebugLog;

class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    final FixedMediumVideoView view;

    VideoSizeChangedListener(FixedMediumVideoView view) {
        this.view = view;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The size is read from the player rather than from the callback's width and height
        // arguments.
        view.videoWidth = mp.getVideoWidth();
        view.videoHeight = mp.getVideoHeight();
        if (view.videoWidth != 0 && view.videoHeight != 0) {
            view.getSurfaceTexture().setDefaultBufferSize(view.videoWidth, view.videoHeight);
            view.requestLayout();
            view.updateSize(view.videoWidth, view.videoHeight);
            DebugLog.d(view.TAG, String.format("OnVideoSizeChangedListener, mVideoWidth=%d,mVideoHeight=%d", view.videoWidth, view.videoHeight));
        }
    }
}
