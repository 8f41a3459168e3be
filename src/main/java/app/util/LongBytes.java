/*
 * ByteBuffer writes big-endian by default, so 1L becomes seven zero bytes followed by 0x01.
 */
package app.util;

import java.nio.ByteBuffer;

/** A long as its 8 big-endian bytes (time stamps mixed into credential ids and signed data). */
public final class LongBytes {
    private LongBytes() {
    }

    public static byte[] toBytes(long value) {
        return ByteBuffer.allocate(Long.BYTES).putLong(value).array();
    }
}
