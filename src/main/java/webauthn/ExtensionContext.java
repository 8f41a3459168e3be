/*
 * Parses a CBOR map keyed 1, 2 and 3 into a key agreement key and two salt byte strings. Key 1 is
 * handed to CoseKey.parse, so its map and field checks and exceptions come from there; keys 2 and
 * 3 must be byte strings. Every entry is required, and the first one that is missing or mistyped
 * ends parsing with a CtapException.
 */
package webauthn;

import com.melrario.authenticator.fido.ctap2.CtapException;

import errors.Ctap2ErrorCode;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.MajorType;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnsignedInteger;
import app.glide.AppLogger;
import app.util.HexUtils;

public class ExtensionContext {

    private static final String TAG = "b";

    public CoseKey coseKey;
    public byte[] saltEnc;
    public byte[] saltAuth;

    /**
     * Returns this, filled in place; coseKey is set before the salts are checked, so a missing
     * saltEnc still leaves coseKey assigned.
     */
    public ExtensionContext parse(DataItem item) throws CtapException {

        if (!item.getMajorType().equals(MajorType.MAP)) {
            throw new CtapException("'ExtensionContext' item is of type NOT a MAP.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        Map extensionContext = (Map) item;

        // Labels here are unsigned integers, so a map using text keys for these entries is
        // reported as missing them.
        DataItem coseKey = extensionContext.get(new UnsignedInteger(1L));

        if (coseKey == null) {
            throw new CtapException("ExtensionContext with 'keyAgreementKey' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        // No type check is done here because CoseKey.parse rejects a non-map itself with
        // CTAP2_ERR_CBOR_UNEXPECTED_TYPE.
        this.coseKey = new CoseKey().parse(coseKey);

        DataItem saltEnc = extensionContext.get(new UnsignedInteger(2L));

        if (saltEnc == null) {
            throw new CtapException("ExtensionContext with 'saltEnc' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!saltEnc.getMajorType().equals(MajorType.BYTE_STRING)) {
            throw new CtapException("ExtensionContext with 'saltEnc' field is not from type BYTE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        // Salt lengths are not checked; the bytes are kept exactly as received.
        this.saltEnc = ((ByteString) saltEnc).getBytes();

        DataItem saltAuth = extensionContext.get(new UnsignedInteger(3L));

        if (saltAuth == null) {
            throw new CtapException("ExtensionContext with 'saltAuth' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!saltAuth.getMajorType().equals(MajorType.BYTE_STRING)) {
            throw new CtapException("ExtensionContext with 'saltAuth' field is not from type BYTE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        this.saltAuth = ((ByteString) saltAuth).getBytes();

        // These lines repeat the key fields that CoseKey.parse has already logged under its own
        // tag, alongside the salts.
        AppLogger.debug(TAG, "kty:      " + (this.coseKey.keyType != null ? this.coseKey.keyType.intValue() : "UNKNOWN"));
        AppLogger.debug(TAG, "alg:      " + (this.coseKey.algorithm != null ? this.coseKey.algorithm.getCode() : "UNKNOWN"));
        AppLogger.debug(TAG, "crv:      " + (this.coseKey.curve != null ? this.coseKey.curve.intValue() : "UNKNOWN"));
        AppLogger.debug(TAG, "x:        " + (this.coseKey.xCoordinate != null ? HexUtils.bytesToHex(this.coseKey.xCoordinate) : "UNKNOWN"));
        AppLogger.debug(TAG, "y:        " + (this.coseKey.yCoordinate != null ? HexUtils.bytesToHex(this.coseKey.yCoordinate) : "UNKNOWN"));
        AppLogger.debug(TAG, "saltEnc:  " + (this.saltEnc != null ? HexUtils.bytesToHex(this.saltEnc) : "UNKNOWN"));
        AppLogger.debug(TAG, "saltAuth: " + (this.saltAuth != null ? HexUtils.bytesToHex(this.saltAuth) : "UNKNOWN"));

        return this;

    }

}
