package webauthn;

import com.melrario.authenticator.fido.ctap2.CtapException;

import error.Ctap2ErrorCode;
import l2.d_2;
import l2.f_2;
import l2.j_2;
import l2.k_2;
import l2.u_2;
import app.glide.AppLogger;
import app.util.HexUtils;

public class UserEntity {

    private static final String TAG = "f";

    public String name;
    public String icon;
    public byte[] id; // User ID
    public String displayName;

    /**
     * A null item counts as a missing user parameter. Only id is required, and it must be a byte
     * string, not text.
     */
    public UserEntity parse(f_2 item) throws CtapException {

        if (item == null) {
            throw new CtapException("Request with 'user' parameter is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!item.b().equals(j_2.MAP)) {
            throw new CtapException("'user' is of type NOT a MAP.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        k_2 publicKeyCredentialEntity = (k_2) item;

        f_2 name = publicKeyCredentialEntity.i(new u_2("name"));

        if (name != null) {

            if (!name.b().equals(j_2.UNICODE_STRING)) {
                throw new CtapException("'user.name' is not from type UNICODE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
            }

            this.name = ((u_2) name).i();

        }

        f_2 icon = publicKeyCredentialEntity.i(new u_2("icon"));

        if (icon != null) {

            if (!icon.b().equals(j_2.UNICODE_STRING)) {
                throw new CtapException("'user.icon' is not from type UNICODE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
            }

            this.icon = ((u_2) icon).i();

        }

        f_2 id = publicKeyCredentialEntity.i(new u_2("id"));

        if (id == null) {
            throw new CtapException("'user.id' is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!id.b().equals(j_2.BYTE_STRING)) {
            throw new CtapException("'user.id' is not from type BYTE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        this.id = ((d_2) id).i();

        f_2 displayName = publicKeyCredentialEntity.i(new u_2("displayName"));

        if (displayName != null) {

            if (!displayName.b().equals(j_2.UNICODE_STRING)) {
                throw new CtapException("'user.displayName' is not from type UNICODE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
            }

            this.displayName = ((u_2) displayName).i();

        }

        AppLogger.debug(TAG, "name:         " + (this.name != null ? this.name : "UNKNOWN"));
        AppLogger.debug(TAG, "icon:         " + (this.icon != null ? this.icon : "UNKNOWN"));
        AppLogger.debug(TAG, "id:           " + (this.id != null ? HexUtils.bytesToHex(this.id) : "UNKNOWN"));
        AppLogger.debug(TAG, "displayName:  " + (this.displayName != null ? this.displayName : "UNKNOWN"));

        return this;

    }

    /**
     * Fallback order is displayName, then name, then id as hex; returns null only when all three
     * are absent.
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
     * Writes only non-null fields, so the output map contains just the fields that were present
     * when parsed.
     */
    public f_2 toCbor() {

        final var publicKeyCredentialEntity = new k_2();

        if (this.name != null) {
            publicKeyCredentialEntity.k(new u_2("name"), new u_2(this.name));
        }

        if (this.icon != null) {
            publicKeyCredentialEntity.k(new u_2("icon"), new u_2(this.icon));
        }

        if (this.id != null) {
            publicKeyCredentialEntity.k(new u_2("id"), new d_2(this.id));
        }

        if (this.displayName != null) {
            publicKeyCredentialEntity.k(new u_2("displayName"), new u_2(this.displayName));
        }

        return publicKeyCredentialEntity;

    }

    /**
     * id is shown as hex rather than as a raw array.
     */
    @Override
    public String toString() {
        return "PublicKeyCredentialUserEntity{" +
                "name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", id=" + HexUtils.bytesToHex(id) +
                ", displayName='" + displayName + '\'' +
                '}';
    }

}
