/*
 * Encodes each sample message with k and prints its byte count beside what e decodes from those
 * bytes.
 */
package unnamed

import g2.v_2
import java.nio.ByteBuffer

/** Does a message channel's part: writes a few player messages with the codec and reads each back. */
fun main() {
    val codec = VideoPlayerMessageCodec()
    val messages = listOf(
        VideoSource("https://example.com/video.mp4", VideoSourceType.NETWORK, mapOf("User-Agent" to "player")),
        PlaybackStatusChanged(PlaybackStatus.PLAYING),
        PlaybackProgress(1500, 4000, 60000),
        PlayRequest(),
    )
    for (message in messages) {
        // A new stream for each message makes bytes.size that one message's length.
        val bytes = v_2().also { codec.k(it, message) }.toByteArray()
        println("${bytes.size} bytes -> ${codec.e(ByteBuffer.wrap(bytes))}")
    }
}
