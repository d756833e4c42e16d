package unnamed

import android.media.MediaPlayer

/** Loops the demo clip and tells the controller's callback it is ready. */
class VideoPreparedListener(private val controller: MediaServerController) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        mp.isLooping = true
        controller.callback?.onPrepared(mp)
    }
}
