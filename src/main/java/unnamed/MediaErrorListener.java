/*
 * MediaPlayer error handler that logs the what and extra codes and replays once from an alternate
 * path.
 */
package unnamed;

import android.media.MediaPlayer;

import com.calleto.android.Logger;

final class MediaErrorListener implements MediaPlayer.OnErrorListener {

    final MediaServerController controller;

    @Override
    public final boolean onError(MediaPlayer it, int what, int extra) {
        Logger.log("MediaServerController", "what:" + what + ",extra:" + extra);
        // A path that already has an underscore is not retried; for example, if song fails then
        // song_b plays, and a failure of song_b stops there.
        if (!MediaServerController.getCurrentPath(controller).contains("_")) {
            controller.play(MediaServerController.getCurrentPath(controller) + "_b");
        }
        // Returning true marks the error as handled, so the player does not go on to call its
        // completion listener.
        return true;
    }

    MediaErrorListener(MediaServerController controller) {
        this.controller = controller;
    }
}
