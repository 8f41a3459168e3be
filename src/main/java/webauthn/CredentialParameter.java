/*
 * Parses one entry of a pubKeyCredParams list, a CBOR map with a text type and an integer alg,
 * into a recognised credential type and algorithm. parse throws a CtapException if either entry is
 * missing, has the wrong CBOR type or is not recognised. A returned instance therefore has both
 * fields non-null.
 */
package webauthn;

import com.melrario.authenticator.fido.ctap2.CtapException;

import credential.CredentialAlgorithm;
import credential.CredentialType;
import errors.Ctap2ErrorCode;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.MajorType;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.NegativeInteger;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.UnsignedInteger;
import app.glide.AppLogger;

public class CredentialParameter {

    private static final String TAG = "d";

    public CredentialType type;
    public CredentialAlgorithm algorithm;

    /**
     * Works in place and returns this; a failure after type is read leaves type set.
     */
    public CredentialParameter parse(DataItem item) throws CtapException {

        if (!item.getMajorType().equals(MajorType.MAP)) {
            throw new CtapException("pubKeyCredParams contains an item of type NOT a MAP.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        Map pubKeyCredParam = (Map) item;

        DataItem type = pubKeyCredParam.get(new UnicodeString("type"));

        if (type == null) {
            throw new CtapException("PublicKeyCredentialParameter with 'type' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!type.getMajorType().equals(MajorType.UNICODE_STRING)) {
            throw new CtapException("PublicKeyCredentialParameter with 'type' field is not from type UNICODE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        this.type = CredentialType.fromValue(((UnicodeString) type).getString());

        // An unrecognised type is reported with CTAP2_ERR_UNSUPPORTED_ALGORITHM, the same code as
        // an unknown alg, rather than a missing-parameter or unexpected-type code.
        if (this.type == null) {
            throw new CtapException("PublicKeyCredentialParameter with 'type' field is NOT set to 'public-key'.", Ctap2ErrorCode.CTAP2_ERR_UNSUPPORTED_ALGORITHM);
        }

        DataItem algorithm = pubKeyCredParam.get(new UnicodeString("alg"));

        if (algorithm == null) {
            throw new CtapException("PublicKeyCredentialParameter with 'alg' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        // Both integer major types are accepted, so alg may be negative or non-negative in the
        // input.
        if (!algorithm.getMajorType().equals(MajorType.NEGATIVE_INTEGER) && !algorithm.getMajorType().equals(MajorType.UNSIGNED_INTEGER)) {
            throw new CtapException("PublicKeyCredentialParameter with 'alg' field is not from type INTEGER.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        // The cast follows the major type just checked, so each branch casts only to the matching
        // class; both give a BigInteger, negative for a NegativeInteger.
        this.algorithm = CredentialAlgorithm.fromCode(algorithm.getMajorType().equals(MajorType.NEGATIVE_INTEGER) ? ((NegativeInteger) algorithm).getValue() : ((UnsignedInteger) algorithm).getValue());

        if (this.algorithm == null) {
            throw new CtapException("UNSUPPORTED_ALG", Ctap2ErrorCode.CTAP2_ERR_UNSUPPORTED_ALGORITHM);
        }

        AppLogger.debug(TAG, "type: " + (this.type != null ? this.type.getValue() : "UNKNOWN"));
        AppLogger.debug(TAG, "alg:  " + (this.algorithm != null ? this.algorithm.getCode() : "UNKNOWN"));

        return this;

    }

    @Override
    public String toString() {
        return "PublicKeyCredentialParameter{" +
                "type=" + type +
                ", alg=" + algorithm +
                '}';
    }

}
