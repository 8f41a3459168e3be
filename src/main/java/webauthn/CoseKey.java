package webauthn;

import com.melrario.authenticator.fido.ctap2.CtapException;

import credential.CredentialAlgorithm;
import error.Ctap2ErrorCode;
import l2.d_2;
import l2.f_2;
import l2.j_2;
import l2.k_2;
import l2.l_2;
import l2.v_2;
import app.glide.AppLogger;
import app.util.HexUtils;

import java.math.BigInteger;

/**
 * COSE public key, encoded as a CBOR map with integer labels.
 */
public class CoseKey {

    /**
     * Field labels follow COSE integer keys; positive labels are CBOR unsigned, negative labels
     * are CBOR negative integers, so lookups must use the matching wrapper type.
     */
    private static final String TAG = "a";

    public BigInteger keyType; // kty: 1
    public CredentialAlgorithm algorithm; // alg: 3
    public BigInteger curve; // crv: -1
    public byte[] xCoordinate; // x: -2
    public byte[] yCoordinate; // y: -3

    /**
     * Reads kty, alg, crv, x and y in that order and throws on the first missing or mistyped
     * field, so a partly filled key is never returned.
     */
    public CoseKey parse(f_2 item) throws CtapException {

        if (!item.b().equals(j_2.MAP)) {
            throw new CtapException("'COSEKey' item is of type NOT a MAP.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        k_2 coseKey = (k_2) item;

        f_2 keyType = coseKey.i(new v_2(1L));

        if (keyType == null) {
            throw new CtapException("COSEKey with 'kty' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!keyType.b().equals(j_2.UNSIGNED_INTEGER)) {
            throw new CtapException("COSEKey with 'kty' field is not from type UNSIGNED_INTEGER.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        this.keyType = ((v_2) keyType).g();

        f_2 algorithm = coseKey.i(new v_2(3L));

        if (algorithm == null) {
            throw new CtapException("COSEKey with 'alg' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        // Only a negative alg is accepted here, unlike CredentialParameter, which also takes
        // unsigned values.
        if (!algorithm.b().equals(j_2.NEGATIVE_INTEGER)) {
            throw new CtapException("COSEKey with 'alg' field is not from type NEGATIVE_INTEGER.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        // The result of fromCode is not checked, so an unknown alg leaves algorithm null without
        // failing.
        this.algorithm = CredentialAlgorithm.fromCode(((l_2) algorithm).g());

        // crv uses label -1, which must be built as a negative integer; an unsigned wrapper would
        // not match the key.
        f_2 curve = coseKey.i(new l_2(-1L));

        if (curve == null) {
            throw new CtapException("COSEKey with 'crv' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!curve.b().equals(j_2.UNSIGNED_INTEGER)) {
            throw new CtapException("COSEKey with 'crv' field is not from type UNSIGNED_INTEGER.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        this.curve = ((v_2) curve).g();

        f_2 xCoordinate = coseKey.i(new l_2(-2L));

        if (xCoordinate == null) {
            throw new CtapException("COSEKey with 'x' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!xCoordinate.b().equals(j_2.BYTE_STRING)) {
            throw new CtapException("COSEKey with 'x' field is not from type BYTE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        this.xCoordinate = ((d_2) xCoordinate).i();

        f_2 yCoordinate = coseKey.i(new l_2(-3L));

        if (yCoordinate == null) {
            throw new CtapException("COSEKey with 'y' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!yCoordinate.b().equals(j_2.BYTE_STRING)) {
            throw new CtapException("COSEKey with 'y' field is not from type BYTE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        this.yCoordinate = ((d_2) yCoordinate).i();

        // Logs x and y in hex; the null checks cannot fail after a successful parse except for
        // algorithm.
        AppLogger.debug(TAG, "kty:  " + (this.keyType != null ? this.keyType.intValue() : "UNKNOWN"));
        AppLogger.debug(TAG, "alg:  " + (this.algorithm != null ? this.algorithm.getCode() : "UNKNOWN"));
        AppLogger.debug(TAG, "crv:  " + (this.curve != null ? this.curve.intValue() : "UNKNOWN"));
        AppLogger.debug(TAG, "x:    " + (this.xCoordinate != null ? HexUtils.bytesToHex(this.xCoordinate) : "UNKNOWN"));
        AppLogger.debug(TAG, "y:    " + (this.yCoordinate != null ? HexUtils.bytesToHex(this.yCoordinate) : "UNKNOWN"));

        return this;

    }

    /**
     * Writes only non-null fields, so an object built by hand can yield a map missing required
     * COSE labels.
     */
    public f_2 toCbor() {

        final var coseKey = new k_2();

        if (this.keyType != null) {
            coseKey.k(new v_2(1L), new v_2(this.keyType));
        }

        if (this.algorithm != null) {
            coseKey.k(new v_2(3L), new l_2(this.algorithm.getCode()));
        }

        if (this.curve != null) {
            coseKey.k(new l_2(-1L), new v_2(this.curve));
        }

        if (this.xCoordinate != null) {
            coseKey.k(new l_2(-2L), new d_2(this.xCoordinate));
        }

        if (this.yCoordinate != null) {
            coseKey.k(new l_2(-3L), new d_2(this.yCoordinate));
        }

        return coseKey;

    }

}
