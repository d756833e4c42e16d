/*
 * Ties the view's player to its TextureView surface. It opens the video once a surface exists and
 * resumes playback on resize when playback is wanted. When the surface goes away it releases both
 * the surface and the player.
 */
package work.module.mediasour.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

class SurfaceTextureCallback implements TextureView.SurfaceTextureListener {
    final FixedMediumVideoView view;

    SurfaceTextureCallback(FixedMediumVideoView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Playback resumes on resize only when a player exists, the target state is 3 and both
        // dimensions are positive.
        boolean isValidState = view.targetState == 3;
        boolean hasValidSize = width > 0 && height > 0;
        if (view.mediaPlayer != null && isValidState && hasValidSize) {
            if (view.seekWhenPrepared != 0) {
                view.seekTo(view.seekWhenPrepared);
            }
            view.start();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        view.surface = new Surface(surface);
        view.openVideo();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (view.surface != null) {
            view.surface.release();
            view.surface = null;
        }
        if (view.mediaController != null) {
            view.mediaController.hide();
        }
        view.release(true);
        // Returning true tells the TextureView that it may release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
