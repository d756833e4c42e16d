/*
 * Drives a video view for local files, routing each path through a URL resolver before playback.
 * The playing flag is the only play state kept here. It guards pause, resume and stop, so repeated
 * calls of the same kind do nothing. Prepared and error events arrive through listener objects
 * that hold this controller. destroy is the teardown step and detaches those listeners.
 */
package unnamed

import android.net.Uri
import android.text.TextUtils
import com.calleto.android.Logger
import java.io.File
import work.module.mediasour.view.FixedMediumVideoView

class MediaServerController(private val videoView: FixedMediumVideoView, val callback: MediaCallback? = null) {

    private val urlResolver = MediaUrlResolver()

    private var playing = false
    private var currentPath = ""

    init {
        videoView.setPreparedListener(VideoPreparedListener(this))
        videoView.setErrorListener(MediaErrorListener(this))
    }

    fun play(filePath: String) {
        // A missing file is ignored silently and currentPath keeps its previous value.
        if (!File(filePath).exists()) {
            return
        }
        if (Logger.isOn()) {
            Logger.logInfo("MediaServerController","play: ")
        }
        // Recorded before resolving, so it changes even if resolution then fails.
        currentPath = filePath

        val resolve = urlResolver.resolve(filePath)
        // When resolution gives nothing, the resolver is stopped and the view keeps its old URI.
        if (TextUtils.isEmpty(resolve)) {
            urlResolver.stop()
            return
        }

        urlResolver.start()

        videoView.setVideoUri(Uri.parse(resolve))
        startPlayer()
    }

    fun pause() {
        if(!playing) return
        if (Logger.isOn()) {
            Logger.logInfo("MediaServerController","pause: ")
        }
        pausePlayer()
    }

    fun resume() {
        if(playing) return
        if (Logger.isOn()) {
            Logger.logInfo("MediaServerController","resume: ")
        }
        startPlayer()
    }

    fun stop() {
        // Acts only while the playing flag is set; after pause, this returns at once.
        if(!playing) return
        if (Logger.isOn()) {
            Logger.logInfo("MediaServerController","stop: ")
        }

        urlResolver.stop()
        videoView.stopPlay()
        videoView.destroyDrawingCache()

        playing = false
    }

    fun destroy() {
        stop()
        if (Logger.isOn()) {
            Logger.logInfo("MediaServerController","destroy: ")
        }
        videoView.releasePlayer()
        videoView.setPreparedListener(null)
        videoView.setErrorListener(null)
        // Stops the resolver again whatever the playing flag was, since the earlier stop() may
        // have returned at once.
        urlResolver.stop()
    }

    private fun startPlayer() {
        videoView.start()
        playing = true
    }

    private fun pausePlayer() {
        videoView.pause()
        playing = false
    }



    companion object {
        @JvmStatic
        fun getCurrentPath(controller: MediaServerController) = controller.currentPath
    }
}
