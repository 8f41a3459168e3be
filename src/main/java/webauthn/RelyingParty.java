package webauthn;

import com.melrario.authenticator.fido.ctap2.CtapException;

import error.Ctap2ErrorCode;
import l2.f_2;
import l2.j_2;
import l2.k_2;
import l2.u_2;
import app.glide.AppLogger;

public class RelyingParty {

    private static final String TAG = "e";

    public String name;
    public String icon;
    public String id;

    /**
     * A null item counts as a missing rp parameter. name and icon are optional, while id is
     * required.
     */
    public RelyingParty parse(f_2 item) throws CtapException {

        if (item == null) {
            throw new CtapException("Request with 'rp' parameter is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!item.b().equals(j_2.MAP)) {
            throw new CtapException("'rp' is of type NOT a MAP.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        k_2 relyingParty = (k_2) item;

        f_2 name = relyingParty.i(new u_2("name"));

        if (name != null) {

            if (!name.b().equals(j_2.UNICODE_STRING)) {
                throw new CtapException("'rp.name' is not from type UNICODE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
            }

            this.name = ((u_2) name).i();

        }

        f_2 icon = relyingParty.i(new u_2("icon"));

        if (icon != null) {

            if (!icon.b().equals(j_2.UNICODE_STRING)) {
                throw new CtapException("'rp.icon' is not from type UNICODE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
            }

            this.icon = ((u_2) icon).i();

        }

        f_2 id = relyingParty.i(new u_2("id"));

        if (id == null) {
            throw new CtapException("'rp.id' is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!id.b().equals(j_2.UNICODE_STRING)) {
            throw new CtapException("'rp.id' is not from type UNICODE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        this.id = ((u_2) id).i();

        AppLogger.debug(TAG, "name: " + (this.name != null ? this.name : "UNKNOWN"));
        AppLogger.debug(TAG, "icon: " + (this.icon != null ? this.icon : "UNKNOWN"));
        AppLogger.debug(TAG, "id:   " + (this.id != null ? this.id : "UNKNOWN"));

        return this;

    }

    /**
     * Prefers the human-readable name and falls back to id; returns null only when neither is set.
     */
    public String getIdentifier() {

        if (this.name != null) {
            return this.name;
        }

        if (this.id != null) {
            return this.id;
        }

        return null;

    }

}
