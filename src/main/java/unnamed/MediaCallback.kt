/*
 * Receives a MediaPlayer once it has prepared.
 */
package unnamed

import android.media.MediaPlayer

interface MediaCallback {
    fun onPrepared(mp: MediaPlayer)
}
