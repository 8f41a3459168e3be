/*
 * Reads and writes a COSE public key held as a CBOR map with integer labels. parse checks that the
 * item is a map, then reads kty, alg, crv, x and y in that order. It throws a CtapException with a
 * CTAP2 error code on the first entry that is missing or wrongly typed. Otherwise it stores each
 * value on this object, logs them and returns this. toCbor builds the reverse map from whichever
 * fields are non-null, and ExtensionContext calls parse for its nested key agreement key.
 */
package webauthn;

import com.melrario.authenticator.fido.ctap2.CtapException;

import credential.CredentialAlgorithm;
import errors.Ctap2ErrorCode;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.MajorType;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.NegativeInteger;
import co.nstant.in.cbor.model.UnsignedInteger;
import app.glide.AppLogger;
import app.util.HexUtils;

import java.math.BigInteger;

/**
 * COSE public key, encoded as a CBOR map with integer labels.
 */
public class CoseKey {

    /**
     * Short log tag passed to every AppLogger.debug call in this class.
     */
    private static final String TAG = "a";

    public BigInteger keyType; // kty: 1
    public CredentialAlgorithm algorithm; // alg: 3
    public BigInteger curve; // crv: -1
    public byte[] xCoordinate; // x: -2
    public byte[] yCoordinate; // y: -3

    /**
     * Fills this instance in place and returns it. Fields are assigned as each entry passes its
     * checks, so a failure part way leaves earlier fields set; for example, a bad crv leaves
     * keyType and algorithm already filled.
     */
    public CoseKey parse(DataItem item) throws CtapException {

        if (!item.getMajorType().equals(MajorType.MAP)) {
            throw new CtapException("'COSEKey' item is of type NOT a MAP.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        Map coseKey = (Map) item;

        // Positive labels are looked up with UnsignedInteger keys and negative ones with
        // NegativeInteger keys, matching the kind of integer each label is encoded as.
        DataItem keyType = coseKey.get(new UnsignedInteger(1L));

        if (keyType == null) {
            throw new CtapException("COSEKey with 'kty' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!keyType.getMajorType().equals(MajorType.UNSIGNED_INTEGER)) {
            throw new CtapException("COSEKey with 'kty' field is not from type UNSIGNED_INTEGER.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        this.keyType = ((UnsignedInteger) keyType).getValue();

        DataItem algorithm = coseKey.get(new UnsignedInteger(3L));

        if (algorithm == null) {
            throw new CtapException("COSEKey with 'alg' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        // Only a negative integer is accepted for alg here, while CredentialParameter also takes
        // an unsigned one.
        if (!algorithm.getMajorType().equals(MajorType.NEGATIVE_INTEGER)) {
            throw new CtapException("COSEKey with 'alg' field is not from type NEGATIVE_INTEGER.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        // The value from a NegativeInteger is the signed, negative BigInteger, and fromCode turns
        // it into an algorithm.
        this.algorithm = CredentialAlgorithm.fromCode(((NegativeInteger) algorithm).getValue());

        DataItem curve = coseKey.get(new NegativeInteger(-1L));

        if (curve == null) {
            throw new CtapException("COSEKey with 'crv' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!curve.getMajorType().equals(MajorType.UNSIGNED_INTEGER)) {
            throw new CtapException("COSEKey with 'crv' field is not from type UNSIGNED_INTEGER.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        this.curve = ((UnsignedInteger) curve).getValue();

        DataItem xCoordinate = coseKey.get(new NegativeInteger(-2L));

        if (xCoordinate == null) {
            throw new CtapException("COSEKey with 'x' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!xCoordinate.getMajorType().equals(MajorType.BYTE_STRING)) {
            throw new CtapException("COSEKey with 'x' field is not from type BYTE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        // The coordinate bytes are kept exactly as received, with no length check.
        this.xCoordinate = ((ByteString) xCoordinate).getBytes();

        DataItem yCoordinate = coseKey.get(new NegativeInteger(-3L));

        if (yCoordinate == null) {
            throw new CtapException("COSEKey with 'y' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!yCoordinate.getMajorType().equals(MajorType.BYTE_STRING)) {
            throw new CtapException("COSEKey with 'y' field is not from type BYTE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        this.yCoordinate = ((ByteString) yCoordinate).getBytes();

        // The null guards print UNKNOWN instead of dereferencing a field that holds no value.
        AppLogger.debug(TAG, "kty:  " + (this.keyType != null ? this.keyType.intValue() : "UNKNOWN"));
        AppLogger.debug(TAG, "alg:  " + (this.algorithm != null ? this.algorithm.getCode() : "UNKNOWN"));
        AppLogger.debug(TAG, "crv:  " + (this.curve != null ? this.curve.intValue() : "UNKNOWN"));
        AppLogger.debug(TAG, "x:    " + (this.xCoordinate != null ? HexUtils.bytesToHex(this.xCoordinate) : "UNKNOWN"));
        AppLogger.debug(TAG, "y:    " + (this.yCoordinate != null ? HexUtils.bytesToHex(this.yCoordinate) : "UNKNOWN"));

        return this;

    }

    /**
     * Builds a fresh map with the same labels parse reads, adding only non-null fields, so a
     * partly set instance yields a map without the missing labels.
     */
    public DataItem toCbor() {

        final var coseKey = new Map();

        if (this.keyType != null) {
            coseKey.put(new UnsignedInteger(1L), new UnsignedInteger(this.keyType));
        }

        if (this.algorithm != null) {
            coseKey.put(new UnsignedInteger(3L), new NegativeInteger(this.algorithm.getCode()));
        }

        if (this.curve != null) {
            coseKey.put(new NegativeInteger(-1L), new UnsignedInteger(this.curve));
        }

        if (this.xCoordinate != null) {
            coseKey.put(new NegativeInteger(-2L), new ByteString(this.xCoordinate));
        }

        if (this.yCoordinate != null) {
            coseKey.put(new NegativeInteger(-3L), new ByteString(this.yCoordinate));
        }

        return coseKey;

    }

}
