/*
 * Converts between ints and big-endian byte runs of any length, most significant byte first.
 */
package app.util;

/** Big-endian lengths and counters, as the FIDO framing and the authenticator data carry them. */
public final class LengthUtils {

    private LengthUtils() {
    }

    /** The unsigned big-endian value of the bytes. */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            // Example: {0x01, 0x02} gives 258. Past four bytes the earliest ones shift out, and
            // four bytes with the top bit set give a negative int.
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    /** The low {@code length} bytes of the value, most significant first. */
    public static byte[] intToBytes(int value, int length) {
        byte[] bytes = new byte[length];
        // Example: 258 with length 2 gives {0x01, 0x02}, and with length 1 gives only {0x02}.
        for (int i = length - 1; i >= 0; --i) {
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }

    public static byte[] intToTwoBytes(int value) {
        return intToBytes(value, 2);
    }
}
