/*
 * Parses and re-encodes the user entity of a request, a CBOR map with optional text name, icon and
 * displayName and a required byte-string id. parse checks each present field's CBOR type in the
 * order name, icon, id, displayName, stores the values on this object and returns it. toCbor
 * writes back only non-null fields, and getDisplayName chooses a label to show the user. Failures
 * are raised as CtapException with a CTAP2 error code.
 */
package webauthn;

import com.melrario.authenticator.fido.ctap2.CtapException;

import errors.Ctap2ErrorCode;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.MajorType;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnicodeString;
import app.glide.AppLogger;
import app.util.HexUtils;

public class UserEntity {

    private static final String TAG = "f";

    public String name;
    public String icon;
    public byte[] id; // User ID
    public String displayName;

    public UserEntity parse(DataItem item) throws CtapException {

        // A null item stands for an absent user parameter.
        if (item == null) {
            throw new CtapException("Request with 'user' parameter is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!item.getMajorType().equals(MajorType.MAP)) {
            throw new CtapException("'user' is of type NOT a MAP.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        Map publicKeyCredentialEntity = (Map) item;

        DataItem name = publicKeyCredentialEntity.get(new UnicodeString("name"));

        if (name != null) {

            if (!name.getMajorType().equals(MajorType.UNICODE_STRING)) {
                throw new CtapException("'user.name' is not from type UNICODE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
            }

            this.name = ((UnicodeString) name).getString();

        }

        DataItem icon = publicKeyCredentialEntity.get(new UnicodeString("icon"));

        if (icon != null) {

            if (!icon.getMajorType().equals(MajorType.UNICODE_STRING)) {
                throw new CtapException("'user.icon' is not from type UNICODE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
            }

            this.icon = ((UnicodeString) icon).getString();

        }

        DataItem id = publicKeyCredentialEntity.get(new UnicodeString("id"));

        if (id == null) {
            throw new CtapException("'user.id' is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        // Unlike the other fields, id must be a byte string, not text.
        if (!id.getMajorType().equals(MajorType.BYTE_STRING)) {
            throw new CtapException("'user.id' is not from type BYTE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        // displayName is read after id, so a missing id throws before displayName is examined.
        this.id = ((ByteString) id).getBytes();

        DataItem displayName = publicKeyCredentialEntity.get(new UnicodeString("displayName"));

        if (displayName != null) {

            if (!displayName.getMajorType().equals(MajorType.UNICODE_STRING)) {
                throw new CtapException("'user.displayName' is not from type UNICODE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
            }

            this.displayName = ((UnicodeString) displayName).getString();

        }

        // Each log line prints UNKNOWN for an optional field that was absent.
        AppLogger.debug(TAG, "name:         " + (this.name != null ? this.name : "UNKNOWN"));
        AppLogger.debug(TAG, "icon:         " + (this.icon != null ? this.icon : "UNKNOWN"));
        AppLogger.debug(TAG, "id:           " + (this.id != null ? HexUtils.bytesToHex(this.id) : "UNKNOWN"));
        AppLogger.debug(TAG, "displayName:  " + (this.displayName != null ? this.displayName : "UNKNOWN"));

        return this;

    }

    /**
     * Falls back from displayName to name to the hex form of the id bytes; for example, an entity
     * with only id set returns HexUtils.bytesToHex of those bytes. It returns null only when all
     * three are null, which a successful parse rules out since id is required.
     */
    public String getDisplayName() {

        if (this.displayName != null) {
            return this.displayName;
        }

        if (this.name != null) {
            return this.name;
        }

        if (this.id != null) {
            return HexUtils.bytesToHex(this.id);
        }

        return null;

    }

    /**
     * Uses the same text keys parse reads and omits null fields, so an entity parsed from a map
     * with only id yields a one-entry map.
     */
    public DataItem toCbor() {

        final var publicKeyCredentialEntity = new Map();

        if (this.name != null) {
            publicKeyCredentialEntity.put(new UnicodeString("name"), new UnicodeString(this.name));
        }

        if (this.icon != null) {
            publicKeyCredentialEntity.put(new UnicodeString("icon"), new UnicodeString(this.icon));
        }

        if (this.id != null) {
            publicKeyCredentialEntity.put(new UnicodeString("id"), new ByteString(this.id));
        }

        if (this.displayName != null) {
            publicKeyCredentialEntity.put(new UnicodeString("displayName"), new UnicodeString(this.displayName));
        }

        return publicKeyCredentialEntity;

    }

    @Override
    public String toString() {
        // id is printed through HexUtils.bytesToHex, while the string fields are quoted.
        return "PublicKeyCredentialUserEntity{" +
                "name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", id=" + HexUtils.bytesToHex(id) +
                ", displayName='" + displayName + '\'' +
                '}';
    }

}
