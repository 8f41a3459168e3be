/*
 * Holds one FIDO request frame: an op-code byte, a declared length and the data bytes.
 * Construction writes the values to the log file and then as debug lines, and getCommand and
 * getData return the stored fields.
 */
package api.model;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.util.HexUtils;

/**
 * FIDO Request
 * Data Format: <OP-Code> <Data Length> <Data>
 */
public class FidoRequest {

    public static final String TAG = "c";
    
    private final byte command;
    private final int length;
    private final byte[] data;

    /**
     * The length is stored exactly as passed and is never compared with data.length.
     */
    public FidoRequest(byte command, int length, byte[] data) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": FidoRequest: cmd: " + command + " length: " + length + " data: " + HexUtils.bytesToHex(data));
        this.command = command;
        this.length = length;
        this.data = data;
        // logDetails reads the fields rather than the parameters, so it must run after the
        // assignments above.
        logDetails();
    }
    
    private void logDetails() {
        AppLogger.debug(TAG, "FIDO Request:");
        AppLogger.debug("Converter", String.format("CMD:      %s", HexUtils.byteToHex(command)));
        AppLogger.debug(TAG, String.format("Length:   %d", length));
        AppLogger.debug(TAG, String.format("DATA:     %s", HexUtils.bytesToHex(data)));
    }
    
    @Override
    public String toString() {
        return "FidoRequest{cmd=" + command + ", length=" + length + ", data=" + HexUtils.bytesToHex(data) + '}';
    }

    public byte getCommand() {
        return command;
    }

    public byte[] getData() {
        return data;
    }
}
