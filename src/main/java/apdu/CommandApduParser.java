/*
 * Reads a command APDU laid out as class, instruction, two parameter bytes and a three-byte
 * big-endian length, then copies that many data bytes. An array under seven bytes is only logged,
 * which leaves every field at zero and data null. A length that does not fit the array gives empty
 * data.
 */
package apdu;

import app.glide.AppLogger;

import java.util.Arrays;

public class CommandApduParser {
    private static final String TAG = "";

    private byte instructionClass = 0;
    private byte instruction = 0;
    private byte parameter1 = 0;
    private byte parameter2 = 0;
    private long dataLength = 0;
    private byte[] data = null;

    CommandApduParser(byte[] byteArray) {
        if (byteArray != null && byteArray.length >= (1 + 1 + 1 + 1 + 3)) {
            parse(byteArray);
        } else {
            AppLogger.debug(TAG, "Invalid APDU ByteArray Length");
        }
    }

    private void parse(byte[] byteArray) {
        instructionClass = byteArray[0];
        instruction = byteArray[1];
        parameter1 = byteArray[2];
        parameter2 = byteArray[3];

        byte[] lc_length = new byte[]{byteArray[4], byteArray[5], byteArray[6]};
        dataLength = parseLength(lc_length);

        int dataOffset = 1 + 1 + 1 + 1 + 3;
        // Example: a 10-byte array leaves 3 bytes after the header, so any length above 3 is
        // rejected.
        if (dataLength < 0 || dataLength > byteArray.length - dataOffset) {
            AppLogger.debug(TAG, "Invalid LC Data Length");
            dataLength = 0;
            data = new byte[0];
            return;
        }

        // Any bytes after the declared data are ignored.
        data = Arrays.copyOfRange(byteArray, dataOffset, dataOffset + (int) dataLength);
    }

    private long parseLength(byte[] lcByteArray) {
        long length = 0;
        if(lcByteArray == null || lcByteArray.length != 3) {
            AppLogger.debug(TAG, "Invalid LC ByteArray Length");
            return length;
        }
        // a negative last byte is read as its unsigned value
        if(lcByteArray[2] < 0) {
            // Example: {0x00, 0x00, 0x85} gives 0x05 plus 0x80, which is 133.
            length = (lcByteArray[0] << 16) | ((lcByteArray[1] << 8) + (lcByteArray[2] & 0x7F) + 0x80);
        } else {
            // Example: {0x00, 0x01, 0x02} gives 0x000102, which is 258.
            length = (lcByteArray[0] << 16) | (lcByteArray[1] << 8) | (lcByteArray[2]);
        }
        return length;
    }

    public byte[] getData() {
        return data;
    }


    /**
     * The value is widened from a signed byte, so 0x80 comes back as -128; ApduCommand narrows it
     * back to a byte.
     */
    public int getInstruction() {
        return (int)instruction;
    }

    public int getParameter1() {
        return (int)parameter1;
    }

    public int getParameter2() {
        return (int)parameter2;
    }

}
