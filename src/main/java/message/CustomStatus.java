/*
 * Wraps a result status and an optional payload as an ApiResult, serialised as the status byte
 * followed by the payload bytes.
 */
package message;

import api.model.ApiResult;
import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.protocol.CustomErrorCode;
import app.util.HexUtils;

public class CustomStatus implements ApiResult {
    public static final String TAG = "b";

    private CustomErrorCode status;
    private byte[] payload;

    public CustomStatus(CustomErrorCode status) {
        this(status, null);
    }

    @Override
    public byte[] getData() {
        // Example: status code 0x01 with payload {0x10, 0x20} gives {0x01, 0x10, 0x20}; without a
        // payload the result is the single status byte.
        byte[] array = new byte[payload.length + 1];
        array[0] = status.getCode();
        System.arraycopy(payload, 0, array, 1, payload.length);
        return array;
    }

    public CustomStatus(CustomErrorCode status, byte[] payload) {
        // The log line shows the payload as it was passed, before a null one is replaced by an
        // empty array.
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": CustomStatus: status: " + status +" payload: " + HexUtils.bytesToHex(payload));
        this.status = status;
        this.payload = payload == null ? new byte[0] : payload;
    }

    @Override
    public int getStatusCode() {
        // Masking with 0xFF reads the byte as unsigned, so a code stored as (byte) 0xF0, which is
        // -16, reports 240.
        return status.getCode() & 0xFF;
    }
}
