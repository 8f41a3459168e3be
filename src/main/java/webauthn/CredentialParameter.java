package webauthn;

import com.melrario.authenticator.fido.ctap2.CtapException;

import credential.CredentialAlgorithm;
import credential.CredentialType;
import error.Ctap2ErrorCode;
import l2.f_2;
import l2.j_2;
import l2.k_2;
import l2.l_2;
import l2.u_2;
import l2.v_2;
import app.glide.AppLogger;

public class CredentialParameter {

    private static final String TAG = "d";

    public CredentialType type;
    public CredentialAlgorithm algorithm;

    /**
     * Both type and alg are required and must be recognised; unknown values report
     * CTAP2_ERR_UNSUPPORTED_ALGORITHM.
     */
    public CredentialParameter parse(f_2 item) throws CtapException {

        if (!item.b().equals(j_2.MAP)) {
            throw new CtapException("pubKeyCredParams contains an item of type NOT a MAP.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        k_2 pubKeyCredParam = (k_2) item;

        f_2 type = pubKeyCredParam.i(new u_2("type"));

        if (type == null) {
            throw new CtapException("PublicKeyCredentialParameter with 'type' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!type.b().equals(j_2.UNICODE_STRING)) {
            throw new CtapException("PublicKeyCredentialParameter with 'type' field is not from type UNICODE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        this.type = CredentialType.fromValue(((u_2) type).i());

        // A null result means the type string has no CredentialType match.
        if (this.type == null) {
            throw new CtapException("PublicKeyCredentialParameter with 'type' field is NOT set to 'public-key'.", Ctap2ErrorCode.CTAP2_ERR_UNSUPPORTED_ALGORITHM);
        }

        f_2 algorithm = pubKeyCredParam.i(new u_2("alg"));

        if (algorithm == null) {
            throw new CtapException("PublicKeyCredentialParameter with 'alg' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        // alg may be either sign, so both CBOR integer major types are accepted.
        if (!algorithm.b().equals(j_2.NEGATIVE_INTEGER) && !algorithm.b().equals(j_2.UNSIGNED_INTEGER)) {
            throw new CtapException("PublicKeyCredentialParameter with 'alg' field is not from type INTEGER.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        // The wrapper class must match the major type: negative values come from the negative
        // wrapper, non-negative ones from the unsigned wrapper.
        this.algorithm = CredentialAlgorithm.fromCode(algorithm.b().equals(j_2.NEGATIVE_INTEGER) ? ((l_2) algorithm).g() : ((v_2) algorithm).g());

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
