package webauthn;

import com.melrario.authenticator.fido.ctap2.CtapException;

import error.Ctap2ErrorCode;
import l2.d_2;
import l2.f_2;
import l2.j_2;
import l2.k_2;
import l2.v_2;
import app.glide.AppLogger;
import app.util.HexUtils;

public class ExtensionContext {

    private static final String TAG = "b";

    public CoseKey coseKey;
    public byte[] saltEnc;
    public byte[] saltAuth;

    /**
     * All three fields are required; a missing or mistyped one throws before any later field is
     * read.
     */
    public ExtensionContext parse(f_2 item) throws CtapException {

        if (!item.b().equals(j_2.MAP)) {
            throw new CtapException("'ExtensionContext' item is of type NOT a MAP.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        k_2 extensionContext = (k_2) item;

        f_2 coseKey = extensionContext.i(new v_2(1L));

        if (coseKey == null) {
            throw new CtapException("ExtensionContext with 'keyAgreementKey' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        // The nested key is parsed with the same rules as a standalone CoseKey, and its exceptions
        // pass through unchanged.
        this.coseKey = new CoseKey().parse(coseKey);

        // Label 2 holds saltEnc and label 3 saltAuth; both are unsigned integer keys and must be
        // byte strings.
        f_2 saltEnc = extensionContext.i(new v_2(2L));

        if (saltEnc == null) {
            throw new CtapException("ExtensionContext with 'saltEnc' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!saltEnc.b().equals(j_2.BYTE_STRING)) {
            throw new CtapException("ExtensionContext with 'saltEnc' field is not from type BYTE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        this.saltEnc = ((d_2) saltEnc).i();

        f_2 saltAuth = extensionContext.i(new v_2(3L));

        if (saltAuth == null) {
            throw new CtapException("ExtensionContext with 'saltAuth' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!saltAuth.b().equals(j_2.BYTE_STRING)) {
            throw new CtapException("ExtensionContext with 'saltAuth' field is not from type BYTE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        this.saltAuth = ((d_2) saltAuth).i();

        // Logs the nested key and both salts in hex.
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
