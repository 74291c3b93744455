// Stand-in for the platform's standard message codec: the byte stream that it writes into.
package g2

import java.io.ByteArrayOutputStream

/** The output that [w_2.k] writes a message into; [toByteArray] gives the bytes to send. */
class v_2 : ByteArrayOutputStream()
