/*
 * The server socket and the current StreamSource are shared by all calls. resolve swaps in the new
 * source and opens the socket on a free port; start needs that socket and then accepts on a daemon
 * thread, serving each client on its own daemon thread; stop closes the socket and releases the
 * source. Each request reads headers up to the blank line, takes a Range header if present, and
 * writes bytes from whichever source is current at that moment.
 */
package unnamed

import android.net.Uri
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

/**
 * Loopback HTTP server for the video view: resolve(path) registers the file and returns its
 * http://127.0.0.1:<port>/ url; GET requests, with or without Range, are answered from it.
 */
class MediaUrlResolver {
    private var server: ServerSocket? = null
    @Volatile
    private var source: StreamSource? = null
    private var started = false

    fun resolve(path: String): String {
        source?.release()
        source = RangeFileSource(path)
        return try {
            // Port 0 lets the system pick a free port. Later resolve calls reuse the same socket,
            // so only the file name in the url changes. If the socket cannot be opened, the url is
            // empty.
            val socket = server ?: ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")).also { server = it }
            "http://127.0.0.1:${socket.localPort}/" + Uri.encode(File(path).name)
        } catch (e: IOException) {
            ""
        }
    }

    fun start() {
        val socket = server ?: return
        // Keeps a second accept loop from starting on the same socket.
        if (started) return
        started = true
        thread(isDaemon = true) {
            try {
                while (true) {
                    val client = socket.accept()
                    thread(isDaemon = true) { serve(client) }
                }
            } catch (e: IOException) {
                // the socket was closed by stop()
            }
        }
    }

    fun stop() {
        try {
            server?.close()
        } catch (e: IOException) {
        }
        // Clearing the socket makes the next resolve open a new one.
        server = null
        started = false
        source?.release()
    }

    private fun serve(client: Socket) {
        try {
            client.use {
                val src = source ?: return
                val reader = it.getInputStream().bufferedReader()
                var start = 0L
                var end = -1L
                var ranged = false
                var line = reader.readLine()
                while (!line.isNullOrEmpty()) {
                    // Example: "Range: bytes=100-" gives start 100 and end -1, which becomes
                    // length - 1 below; "bytes=-500" gives start 0 and end 500.
                    val range = Regex("(?i)^range:\\s*bytes=(\\d*)-(\\d*)").find(line)
                    if (range != null) {
                        ranged = true
                        start = range.groupValues[1].toLongOrNull() ?: 0L
                        end = range.groupValues[2].toLongOrNull() ?: -1L
                    }
                    line = reader.readLine()
                }
                val length = src.length()
                // Example: a 1000-byte file with no Range gives end 999, Content-Length 1000 and
                // status 200.
                if (end < 0 || end >= length) end = length - 1
                val out = BufferedOutputStream(it.getOutputStream())
                val head = StringBuilder(if (ranged) "HTTP/1.1 206 Partial Content\r\n" else "HTTP/1.1 200 OK\r\n")
                    .append("Content-Type: video/mp4\r\nAccept-Ranges: bytes\r\nConnection: close\r\n")
                    .append("Content-Length: ${end - start + 1}\r\n")
                if (ranged) head.append("Content-Range: bytes $start-$end/$length\r\n")
                out.write(head.append("\r\n").toString().toByteArray())
                src.copyRange(out, start.toInt(), (end - start + 1).toInt())
                out.flush()
            }
        } catch (e: IOException) {
            // the player dropped the connection
        }
    }
}
