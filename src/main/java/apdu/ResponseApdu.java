/*
 * Builds a response APDU by appending a big-endian two-byte status word to the data. It then
 * splits the last two bytes back off into data and status word, and toBytes joins them again.
 */
package apdu;

import util.bytes.ByteArrays;

import app.glide.AppLogger;

import java.util.Arrays;

public class ResponseApdu {
    private static final String TAG = "";

    private byte[] data = new byte[0];
    private short statusWord = 0;

    ResponseApdu(byte[] data, short statusWord) {
        if (data == null) {
            AppLogger.debug(TAG, "Data byte array is null.");
            parse(ByteArrays.concat(new byte[][]{}));
        } else {
            parse(ByteArrays.concat(data, encodeStatusWord(statusWord)));
        }
    }

    private void parse(byte[] data) {
        // Everything except the trailing status word is the body.
        this.data = Arrays.copyOfRange(data, 0, data.length-2);
        this.statusWord = parseStatusWord(new byte[]{data[data.length-2], data[data.length-1]});
    }

    private byte[] buildBytes() {
        if (data == null) {
            return encodeStatusWord(statusWord);
        } else {
            return ByteArrays.concat(data, encodeStatusWord(statusWord));
        }
    }

    private short parseStatusWord(byte[] swByteArray) {
        short sw = 0;
        if (swByteArray == null || swByteArray.length != 2) {
            AppLogger.debug(TAG, "Invalid SW ByteArray Length");
            return sw;
        }
        // Masks the low byte so its sign bit is not extended; for {0x69, 0x85} this gives 0x6900 +
        // 0x05 + 0x80 = 0x6985.
        if (swByteArray[1] < 0) {
            sw = (short) ((swByteArray[0] << 8) + (swByteArray[1] & 0x7F) + 0x80);
        } else {
            sw = (short) ((swByteArray[0] << 8) | (swByteArray[1] & 0xFF));
        }
        return sw;
    }

    private byte[] encodeStatusWord(short sw) {
        byte[] swByteArray = new byte[2];
        // Example: 0x9000 encodes as {0x90, 0x00}, high byte first.
        swByteArray[0] = (byte) ((sw >> 8) & 0xFF);
        swByteArray[1] = (byte) (sw & 0xFF);
        return swByteArray;
    }

    public byte[] toBytes() {
        // Both branches end the output with the two status bytes.
        return buildBytes();
    }

}
