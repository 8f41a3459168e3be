/*
 * Parses a raw custom command: the first byte selects the command type and every following byte
 * becomes the payload. The constructor logs the incoming bytes as hex and parses them at once;
 * calling parse again overwrites both fields.
 */
package message;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.protocol.CustomCommandType;
import app.util.HexUtils;

public class CustomRequest {

    public static final String TAG = "a";
    private CustomCommandType command;
    private byte[] payload;

    public CustomRequest(byte[] data) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": CustomRequest: data: " + HexUtils.bytesToHex(data));
        parse(data);
    }

    public void parse(byte[] data) {
        if (data != null && data.length > 0) {
            command = CustomCommandType.fromCode(data[0]);
            // Example: {0x05, 0xAA, 0xBB} gives fromCode(0x05) and payload {0xAA, 0xBB}; a single
            // byte gives an empty payload.
            payload = new byte[data.length - 1];
            System.arraycopy(data, 1, payload, 0, data.length - 1);
        } else {
            // Null or empty input falls back to command code 0x00 with an empty payload, so
            // getPayload() does not return null once parsing has run.
            command = CustomCommandType.fromCode((byte) 0x00);
            payload = new byte[0];
        }
    }

    @Override
    public String toString() {
        return "CustomRequest{" +
                "command=" + command +
                ", payload=" + HexUtils.bytesToHex(payload) +
                '}';
    }

    public CustomCommandType getCommand() {
        return command;
    }

    public byte[] getPayload() {
        // Returns the internal array itself, so changes made by the caller alter this request.
        return payload;
    }
}
