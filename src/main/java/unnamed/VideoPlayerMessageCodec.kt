/*
 * Converts the player's message objects to and from tagged byte form. k writes one tag byte, then
 * passes either an enum's raw value or the object's fields as a list back into k. f matches that
 * tag and rebuilds the object from the value returned by e. Each tag written in k must have a
 * branch in f that reads the fields in the same order. Other tags and values go to the superclass.
 */
package unnamed

import g2.v_2
import g2.w_2
import java.nio.ByteBuffer

/** Codec for the player's custom message types, tagged with type bytes 129..139. */
class VideoPlayerMessageCodec : w_2() {

    override fun f(b: Byte, buffer: ByteBuffer): Any? {
        // Tags are compared as signed bytes, so the 129 written in k arrives here as -127 (129 -
        // 256).
        when (b) {
            (-127).toByte() -> {
                // A null raw value gives null. Otherwise the Long is narrowed with toInt before it
                // is compared with raw.
                val raw = e(buffer) as Long?
                return if (raw == null) {
                    null
                } else {
                    // firstOrNull returns null for a raw value that matches no constant, rather
                    // than throwing.
                    VideoSourceType.values().firstOrNull { it.raw == raw.toInt() }
                }
            }

            (-126).toByte() -> {
                val raw = e(buffer) as Long?
                return if (raw == null) {
                    null
                } else {
                    PlaybackStatus.values().firstOrNull { it.raw == raw.toInt() }
                }
            }

            (-125).toByte() -> {
                // as? gives null when the payload is not a list. Elements are read by position, so
                // a wrong element type throws ClassCastException.
                return (e(buffer) as? List<Any?>)?.let {
                    VideoSource(
                        it[0] as String, it[1] as VideoSourceType, it[2] as Map<String?, String?>?
                    )
                }
            }

            (-124).toByte() -> {
                return (e(buffer) as? List<Any?>)?.let {
                    PlaybackProgress(it[0] as Long, it[1] as Long, it[2] as Long)
                }
            }

            (-123).toByte() -> {
                return (e(buffer) as? List<Any?>)?.let { PlaybackStatusChanged(it[0] as PlaybackStatus) }
            }

            (-122).toByte() -> {
                return (e(buffer) as? List<Any?>)?.let { PositionChanged(it[0] as Long) }
            }

            (-121).toByte() -> {
                return (e(buffer) as? List<Any?>)?.let { VolumeChanged(it[0] as Double) }
            }

            (-120).toByte() -> {
                return (e(buffer) as? List<Any?>)?.let { SpeedChanged(it[0] as Double) }
            }

            (-119).toByte() -> {
                // The list contents are ignored. Only whether a list is present decides between a
                // new PlayRequest and null.
                return (e(buffer) as? List<Any?>)?.let { PlayRequest() }
            }

            (-118).toByte() -> {
                return (e(buffer) as? List<Any?>)?.let { PauseRequest() }
            }

            (-117).toByte() -> {
                return (e(buffer) as? List<Any?>)?.let { ErrorEvent(it[0] as String) }
            }

            else -> return super.f(b, buffer)
        }
    }

    override fun k(stream: v_2, value: Any?) {
        when (value) {
            is VideoSourceType -> {
                stream.write(129)
                // The enum is written as its raw value rather than its ordinal, which is why f
                // looks constants up by raw.
                k(stream, value.raw)
            }

            is PlaybackStatus -> {
                stream.write(130)
                k(stream, value.raw)
            }

            is VideoSource -> {
                stream.write(131)
                k(stream, listOf(value.dataSource, value.sourceType, value.extras))
            }

            is PlaybackProgress -> {
                stream.write(132)
                k(stream, listOf(value.position, value.bufferedPosition, value.duration))
            }

            is PlaybackStatusChanged -> {
                stream.write(133)
                k(stream, listOf(value.status))
            }

            is PositionChanged -> {
                stream.write(134)
                k(stream, listOf(value.position))
            }

            is VolumeChanged -> {
                stream.write(135)
                k(stream, listOf(value.volume))
            }

            is SpeedChanged -> {
                stream.write(136)
                k(stream, listOf(value.speed))
            }

            is PlayRequest -> {
                stream.write(137)
                // An empty list is still written so that the list check in f succeeds.
                k(stream, emptyList<Any?>())
            }

            is PauseRequest -> {
                stream.write(138)
                k(stream, emptyList<Any?>())
            }

            is ErrorEvent -> {
                stream.write(139)
                k(stream, listOf(value.message))
            }

            else -> super.k(stream, value)
        }
    }
}
