/*
 * encode emits Base64 with no line breaks, and toBytes also accepts wrapped text, so encode output
 * always decodes back to the same bytes. Malformed text makes toBytes throw
 * IllegalArgumentException.
 */
package lib.startup

import android.content.Context
import android.util.Base64

/** The byte codec of the FIDO messages that the WeKey screens carry (Base64 text). */
object ByteEncoder {
    /** Android's Base64 keeps no state: there is nothing to prepare. */
    @JvmStatic
    fun init(context: Context) {
    }

    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    @JvmStatic
    fun toBytes(text: String): ByteArray = Base64.decode(text, Base64.DEFAULT)
}
