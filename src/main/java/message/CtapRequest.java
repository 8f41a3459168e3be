/*
 * Splits a raw request array: the first byte maps through CtapCommandCode, and the rest is copied
 * out as parameters. The caller's array is kept, not copied.
 */
package message;

import java.util.Arrays;

import app.util.HexUtils;
import protocol.CtapCommandCode;

/**
 * A CTAP2 request: the command byte followed by its CBOR parameters.
 */
public class CtapRequest {
    private final byte[] data;

    public CtapRequest(byte[] data) {
        this.data = data;
    }

    public CtapCommandCode getCommand() {
        // An empty array throws ArrayIndexOutOfBoundsException here.
        return CtapCommandCode.fromCode(data[0]);
    }

    public byte[] getParameters() {
        // Example: {c, p1, p2} gives {p1, p2}, and a one-byte request gives an empty array.
        return Arrays.copyOfRange(data, 1, data.length);
    }

    @Override
    public String toString() {
        return "CtapRequest{data=" + HexUtils.bytesToHex(data) + '}';
    }
}
