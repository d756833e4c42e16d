/*
 * Handles the end of MediaPlayer playback by marking the video view's current and target state as
 * 5, hiding its media controller if there is one, and then calling the view's completion listener.
 */
package work.module.mediasour.view;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final FixedMediumVideoView videoView;
    VideoCompletionListener(FixedMediumVideoView videoView){
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 5: playback completed
        videoView.currentState = 5;
        videoView.targetState = 5;
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }

        if (videoView.completionListener != null) {
            // The view's own mediaPlayer field is passed on, not the mp argument.
            videoView.completionListener.onCompletion(videoView.mediaPlayer);
        }
    }
}
