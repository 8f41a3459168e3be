/*
 * Parses and re-encodes a credential descriptor, a CBOR map keyed by the text strings type, id and
 * transports. parse requires a map with a text type and a byte-string id, reads an optional
 * transports array, logs the result and returns this. toCbor writes back only the fields that are
 * set. Errors are raised as CtapException carrying a CTAP2 error code.
 */
package webauthn;

import com.melrario.authenticator.fido.ctap2.CtapException;

import credential.CredentialTransport;
import credential.CredentialType;
import errors.Ctap2ErrorCode;
import co.nstant.in.cbor.model.Array;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.MajorType;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnicodeString;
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
     * After this returns, transports is always a list, empty when the input had none or only
     * unrecognised entries, so callers can iterate it without a null check.
     */
    public CredentialDescriptor parse(DataItem item) throws CtapException {

        if (!item.getMajorType().equals(MajorType.MAP)) {
            throw new CtapException("excludeList contains an item of type NOT a MAP.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        // Set before any check so transports is non-null even when the optional key is absent;
        // toCbor then writes an empty transports array for such a descriptor.
        this.transports = new ArrayList<>();

        Map credentialDescriptor = (Map) item;

        DataItem type = credentialDescriptor.get(new UnicodeString("type"));

        if (type == null) {
            throw new CtapException("PublicKeyCredentialDescriptor with 'type' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!type.getMajorType().equals(MajorType.UNICODE_STRING)) {
            throw new CtapException("PublicKeyCredentialDescriptor with 'type' field is not from type UNICODE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        // Unlike in CredentialParameter, the result of fromValue is not checked for null here;
        // toCbor omits type whenever it is null.
        this.type = CredentialType.fromValue(((UnicodeString) type).getString());

        DataItem id = credentialDescriptor.get(new UnicodeString("id"));

        if (id == null) {
            throw new CtapException("PublicKeyCredentialDescriptor with 'id' field is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!id.getMajorType().equals(MajorType.BYTE_STRING)) {
            throw new CtapException("PublicKeyCredentialDescriptor with 'id' field is not from type BYTE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        this.id = ((ByteString) id).getBytes();

        DataItem transports = credentialDescriptor.get(new UnicodeString("transports"));

        if (transports != null) {

            if (!transports.getMajorType().equals(MajorType.ARRAY)) {
                throw new CtapException("PublicKeyCredentialDescriptor with 'transports' field is not from type ARRAY.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
            }

            this.transports = new ArrayList<>();

            // Recognised transports keep their input order; for example, three entries of which
            // only the middle one is unknown give a list holding the first and third.
            for (DataItem transport : ((Array) transports).getDataItems()) {

                var credentialTransport = CredentialTransport.fromValue(((UnicodeString) transport).getString());

                // A transport unknown to the authenticator is skipped.
                if (credentialTransport == null) {
                    continue;
                }

                this.transports.add(credentialTransport);

            }

        }

        AppLogger.debug(TAG, "type: " + (this.type != null ? this.type.getValue() : "UNKNOWN"));
        AppLogger.debug(TAG, "id:   " + (this.id != null ? HexUtils.bytesToHex(this.id) : "UNKNOWN"));

        // Logs one line per kept transport; skipped entries do not appear.
        for (final var transport : this.transports) {
            AppLogger.debug(TAG, "transport: " + (transport != null ? transport.getValue() : "UNKNOWN"));
        }

        return this;

    }

    public DataItem toCbor() {

        final var credentialDescriptor = new Map();

        if (this.type != null) {
            credentialDescriptor.put(new UnicodeString("type"), new UnicodeString(this.type.getValue()));
        }

        if (this.id != null) {
            credentialDescriptor.put(new UnicodeString("id"), new ByteString(this.id));
        }

        if (this.transports != null) {

            // Array elements follow the order of the transports list.
            final var cborTransports = new Array();

            for (final var transport : this.transports) {
                cborTransports.add(new UnicodeString(transport.getValue()));
            }

            credentialDescriptor.put(new UnicodeString("transports"), cborTransports);

        }

        return credentialDescriptor;

    }

    @Override
    public String toString() {
        // Arrays.toString prints id as signed decimal bytes, unlike the hex used in the debug log.
        return "PublicKeyCredentialDescriptor{" +
                "type=" + type +
                ", id=" + Arrays.toString(id) +
                ", transports=" + transports +
                '}';
    }

}
