/*
 * Joins byte arrays in order; combine is the two-array form of concat.
 */
package util.bytes;

import java.io.ByteArrayOutputStream;

public final class ByteArrays {

    private ByteArrays() {
    }

    /** The arrays one after the other; a null array adds nothing. */
    public static byte[] concat(byte[]... arrays) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] array : arrays) {
            // Null entries are skipped, and with no arrays at all the result is empty.
            if (array != null) {
                out.write(array, 0, array.length);
            }
        }
        return out.toByteArray();
    }

    public static byte[] combine(byte[] first, byte[] second) {
        return concat(first, second);
    }
}
