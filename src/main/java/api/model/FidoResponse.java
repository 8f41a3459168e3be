/*
 * Holds one FIDO response, a status byte and its data bytes, and logs both when built. A null data
 * argument is replaced by an empty array, so getData never returns null.
 */
package api.model;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.util.HexUtils;

/**
 * FIDO Response
 */
public class FidoResponse {

    public static final String TAG = "d";

    private final byte status;
    private final int dataLength;
    private final byte[] data;
    public FidoResponse(byte status, byte[] data) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": FidoResponse: stat: " + status + " data: " + HexUtils.bytesToHex(data));
        this.status = status;
        // dataLength is 0 for null data, matching the empty array stored below; a 5-byte array
        // gives 5.
        this.dataLength = data != null ? data.length : 0;
        this.data = data != null ? data : new byte[0];
    }

    public byte[] getData() {
        return data;
    }

    public byte getStatus() {
        return status;
    }
}
