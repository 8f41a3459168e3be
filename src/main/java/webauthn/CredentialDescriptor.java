package webauthn;

import com.melrario.authenticator.fido.ctap2.CtapException;

import credential.CredentialTransport;
import credential.CredentialType;
import error.Ctap2ErrorCode;
import l2.c_2;
import l2.d_2;
import l2.f_2;
import l2.j_2;
import l2.k_2;
import l2.u_2;
import app.glide.AppLogger;
import app.util.HexUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CredentialDescriptor {

    private static final String TAG = "c";

    public CredentialType type;
    public byte[] id; // Credential ID
    public List<CredentialTransport> transports;

    /**
     * Parses one descriptor; type and id are required, transports are optional.
     */
    public CredentialDescriptor parse(f_2 item) throws CtapException {

        if (!item.b().equals(j_2.MAP)) {
            throw new CtapException("excludeList contains an item of type NOT a MAP.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        // Starts as an empty list so that logging and toCbor still work when transports is absent.
        this.transports = new ArrayList<>();

        k_2 credentialDescriptor = (k_2) item;

        f_2 type = credentialDescriptor.i(new u_2("type"));

        if (type == null) {
            throw new CtapException("PublicKeyCredentialDescriptor with 'type' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!type.b().equals(j_2.UNICODE_STRING)) {
            throw new CtapException("PublicKeyCredentialDescriptor with 'type' field is not from type UNICODE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        // An unrecognised type string is not rejected here and leaves type null.
        this.type = CredentialType.fromValue(((u_2) type).i());

        f_2 id = credentialDescriptor.i(new u_2("id"));

        if (id == null) {
            throw new CtapException("PublicKeyCredentialDescriptor with 'id' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!id.b().equals(j_2.BYTE_STRING)) {
            throw new CtapException("PublicKeyCredentialDescriptor with 'id' field is not from type BYTE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        this.id = ((d_2) id).i();

        f_2 transports = credentialDescriptor.i(new u_2("transports"));

        if (transports != null) {

            if (!transports.b().equals(j_2.ARRAY)) {
                throw new CtapException("PublicKeyCredentialDescriptor with 'transports' field is not from type ARRAY.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
            }

            this.transports = new ArrayList<>();

            // Each element is cast to a text string without checking its CBOR type first, so a
            // non-string element fails with a cast error instead of a CtapException.
            for (f_2 transport : ((c_2) transports).j()) {

                var credentialTransport = CredentialTransport.fromValue(((u_2) transport).i());

                // One unknown transport rejects the whole descriptor with CTAP2_ERR_NOT_ALLOWED.
                if (credentialTransport == null) {
                    throw new CtapException("PublicKeyCredentialDescriptor with 'transports' field contains unsupported by the authenticator.", Ctap2ErrorCode.CTAP2_ERR_NOT_ALLOWED);
                }

                this.transports.add(credentialTransport);

            }

        }

        AppLogger.debug(TAG, "type: " + (this.type != null ? this.type.getValue() : "UNKNOWN"));
        AppLogger.debug(TAG, "id:   " + (this.id != null ? HexUtils.bytesToHex(this.id) : "UNKNOWN"));

        for (final var transport : this.transports) {
            AppLogger.debug(TAG, "transport: " + (transport != null ? transport.getValue() : "UNKNOWN"));
        }

        return this;

    }

    public f_2 toCbor() {

        final var credentialDescriptor = new k_2();

        if (this.type != null) {
            credentialDescriptor.k(new u_2("type"), new u_2(this.type.getValue()));
        }

        if (this.id != null) {
            credentialDescriptor.k(new u_2("id"), new d_2(this.id));
        }

        // transports is never null after parse, so a parsed descriptor always emits the key, even
        // as an empty array.
        if (this.transports != null) {

            final var cborTransports = new c_2();

            for (final var transport : this.transports) {
                cborTransports.i(new u_2(transport.getValue()));
            }

            credentialDescriptor.k(new u_2("transports"), cborTransports);

        }

        return credentialDescriptor;

    }

    @Override
    public String toString() {
        return "PublicKeyCredentialDescriptor{" +
                "type=" + type +
                ", id=" + Arrays.toString(id) +
                ", transports=" + transports +
                '}';
    }

}
