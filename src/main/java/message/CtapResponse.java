/*
 * Builds a CTAP2 reply as an ApiResult: getData puts the status code byte before the payload, and
 * getStatusCode gives the status value as an int.
 */
package message;

import api.model.ApiResult;
import app.util.HexUtils;
import errors.Ctap2ErrorCode;

/**
 * A CTAP2 response: the status byte followed by the CBOR payload.
 */
public class CtapResponse implements ApiResult {
    private final Ctap2ErrorCode status;
    private final byte[] payload;

    public CtapResponse(Ctap2ErrorCode status) {
        this(status, null);
    }

    public CtapResponse(Ctap2ErrorCode status, byte[] payload) {
        this.status = status;
        // A missing payload becomes an empty array, so getData and toString never meet null and a
        // status-only reply is one byte long.
        this.payload = payload != null ? payload : new byte[0];
    }

    @Override
    public byte[] getData() {
        // One extra slot holds the status: a 3-byte payload yields 4 bytes, with the status at
        // index 0 and the payload at 1 to 3.
        byte[] data = new byte[payload.length + 1];
        data[0] = status.getCode();
        System.arraycopy(payload, 0, data, 1, payload.length);
        return data;
    }

    /** The status code, as the keep-alive checks read it. */
    @Override
    public int getStatusCode() {
        return status.getValue();
    }

    @Override
    public String toString() {
        return "CtapResponse{status=" + status + ", payload=" + HexUtils.bytesToHex(payload) + '}';
    }
}
