/*
 * Converts between bytes and hex text by table lookup. A null array yields an empty string.
 */
package app.util;

/** Hexadecimal text of bytes, two lower-case digits a byte, and back. */
public final class HexUtils {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtils() {
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0xf removes sign extension: for byte -1, b >> 4 is still -1, and masking gives
            // index 15, so the output is "ff".
            text.append(DIGITS[(b >> 4) & 0xf]).append(DIGITS[b & 0xf]);
        }
        return text.toString();
    }

    public static String byteToHex(byte b) {
        return bytesToHex(new byte[]{b});
    }

    public static String encodeToHexadecimal(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static byte[] hexToBytes(String hex) {
        // Two characters make one byte, so a trailing odd character is ignored. A non-hex pair
        // makes Integer.parseInt throw NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; ++i) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
