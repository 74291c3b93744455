/*
 * Declares the values the app and the video player exchange: a source to open, a progress report,
 * one-field events, and play and pause requests with no fields. The data classes compare by their
 * fields, so a decoded copy equals the one sent.
 */
package unnamed

/** How the player reads a [VideoSource]; [raw] is the value sent on the wire. */
enum class VideoSourceType(val raw: Int) { ASSET(0), NETWORK(1), FILE(2) }

/** The player's state; [raw] is the value sent on the wire. */
enum class PlaybackStatus(val raw: Int) { IDLE(0), BUFFERING(1), PLAYING(2), PAUSED(3), COMPLETED(4) }

/** A video to play; [extras] holds such things as request headers, and may be null. */
data class VideoSource(val dataSource: String, val sourceType: VideoSourceType, val extras: Map<String?, String?>?)

/** Where playback stands: the position, how far it is buffered, and the whole length. */
data class PlaybackProgress(val position: Long, val bufferedPosition: Long, val duration: Long)

data class PlaybackStatusChanged(val status: PlaybackStatus)

data class PositionChanged(val position: Long)

data class VolumeChanged(val volume: Double)

data class SpeedChanged(val speed: Double)

data class ErrorEvent(val message: String)

// Requests to play and to pause carry no fields.
class PlayRequest

/**
 * Plain classes compare by identity, so a decoded request never equals the one that was sent.
 */
class PauseRequest
