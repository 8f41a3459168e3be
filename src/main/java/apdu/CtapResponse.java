/*
 * Pairs an ErrorCode status with an optional payload and serialises them through ResponseApdu as
 * the payload bytes followed by the two-byte status word.
 */
package apdu;

import api.model.ApiResult;

import eltario.ErrorCode;

import app.util.HexUtils;

public class CtapResponse implements ApiResult {

    private ErrorCode response;
    private byte[] payload;


    public CtapResponse(ErrorCode response) {
        this(response, null);
    }

    @Override
    public byte[] getData() {
        return new ResponseApdu(payload, response.getValue()).toBytes();
    }


    @Override
    public int getStatusCode() {
        return response.getValue();
    }

    @Override
    public String toString() {
        return "CtapResponse{" +
                "payload=" + HexUtils.bytesToHex(payload) +
                ", status=" + response +
                '}';
    }

    public CtapResponse(ErrorCode response, byte[] payload) {
        this.response = response;
        // A null payload becomes an empty array, so getData and toString never receive null from
        // this class.
        this.payload = payload != null ? payload : new byte[0];
    }

}
