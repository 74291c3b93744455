/*
 * Checks that messages encoded with k decode back equal with e, that several messages in one
 * buffer are read back in order, and that a tag followed by a payload of the wrong shape decodes
 * to null while its bytes are still consumed.
 */
package unnamed

import g2.v_2
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class VideoPlayerMessageCodecTest {
    private val codec = VideoPlayerMessageCodec()

    private fun bytes(write: (v_2) -> Unit): ByteBuffer = ByteBuffer.wrap(v_2().also(write).toByteArray())

    @Test
    fun videoSourceGoesThroughWithItsTypeAndExtras() {
        val source = VideoSource("https://example.com/a", VideoSourceType.NETWORK, mapOf("Range" to "bytes=0-"))
        val buffer = bytes { codec.k(it, source) }

        // The first byte is the type byte that the codec writes ahead of a VideoSource.
        assertEquals(131, buffer.get(0).toInt() and 0xFF)
        assertEquals(source, codec.e(buffer))
    }

    @Test
    fun playerEventsGoThroughEqual() {
        val events = listOf(
            PlaybackProgress(1500, 4000, 60000),
            PlaybackStatusChanged(PlaybackStatus.BUFFERING),
            PositionChanged(1500),
            VolumeChanged(0.5),
            SpeedChanged(1.25),
            ErrorEvent("Source not found"),
        )
        // Every event goes into one stream, and each e call below moves the shared buffer past
        // exactly one message.
        val buffer = bytes { stream -> events.forEach { codec.k(stream, it) } }

        events.forEach { assertEquals(it, codec.e(buffer)) }
    }

    @Test
    fun requestsDecodeToTheirClassesAndKeepTheBufferAligned() {
        val buffer = bytes {
            codec.k(it, PlayRequest())
            codec.k(it, PauseRequest())
            codec.k(it, PositionChanged(7))
        }

        assertTrue(codec.e(buffer) is PlayRequest)
        assertTrue(codec.e(buffer) is PauseRequest)
        assertEquals(PositionChanged(7), codec.e(buffer))
    }

    @Test
    fun unknownRawValuesAndPayloadsThatAreNotListsDecodeToNull() {
        // Each tag is followed by a payload that the codec's k would never write after it.
        val buffer = bytes {
            // The Long 9 matches no raw value of VideoSourceType or PlaybackStatus, and a string
            // is not the list that the test's name calls for.
            it.write(129)
            codec.k(it, 9)
            it.write(130)
            codec.k(it, 9)
            it.write(131)
            codec.k(it, "not a list")
        }

        repeat(3) { assertNull(codec.e(buffer)) }
        // Nothing is left over, so each null result still read its whole payload.
        assertEquals(0, buffer.remaining())
    }
}
