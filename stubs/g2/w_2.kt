// Stand-in for the platform's standard message codec, which the project extends but does not ship.
package g2

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets.UTF_8

// Type bytes of the standard values; 129 and up belong to subclasses.
private const val NULL = 0
private const val LONG = 1
private const val DOUBLE = 2
private const val STRING = 3
private const val LIST = 4
private const val MAP = 5

/** Writes a type byte, then the value; list and map elements go back through [k] and [e]. */
open class w_2 {

    /** Reads one value: its type byte, then whatever [f] makes of the rest. */
    fun e(buffer: ByteBuffer): Any? = f(buffer.get(), buffer)

    open fun f(b: Byte, buffer: ByteBuffer): Any? = when (b.toInt()) {
        NULL -> null
        LONG -> buffer.long
        DOUBLE -> buffer.double
        STRING -> String(ByteArray(buffer.int).also { buffer.get(it) }, UTF_8)
        LIST -> List(buffer.int) { e(buffer) }
        MAP -> (1..buffer.int).associate { e(buffer) to e(buffer) }
        else -> throw IllegalArgumentException("Unknown type byte $b")
    }

    /**
     * Unlike the platform codec, this stub throws on a Boolean, writes an Int as a Long, and
     * writes every size as a fixed 4-byte big-endian int, not in the platform's variable-length
     * form.
     */
    open fun k(stream: v_2, value: Any?) {
        when (value) {
            null -> stream.write(NULL)
            // Int and Long share one 64-bit form, so an Int always reads back as Long.
            is Int, is Long -> write(stream, LONG, 8) { it.putLong((value as Number).toLong()) }
            is Double -> write(stream, DOUBLE, 8) { it.putDouble(value) }
            is String -> value.toByteArray(UTF_8).let { b -> write(stream, STRING, 4 + b.size) { it.putInt(b.size).put(b) } }
            is List<*> -> {
                write(stream, LIST, 4) { it.putInt(value.size) }
                value.forEach { k(stream, it) }
            }
            is Map<*, *> -> {
                write(stream, MAP, 4) { it.putInt(value.size) }
                value.forEach { (key, item) -> k(stream, key); k(stream, item) }
            }
            else -> throw IllegalArgumentException("Unsupported value $value")
        }
    }

    /** Writes [type], then the [size] bytes that [fill] puts into a buffer. */
    private fun write(stream: v_2, type: Int, size: Int, fill: (ByteBuffer) -> Unit) {
        stream.write(type)
        stream.write(ByteBuffer.allocate(size).also(fill).array())
    }
}
