/*
 * Reads the relying party entity of a request: a CBOR map whose name and icon are optional and
 * whose id is required, all text strings. parse rejects a null or non-map item and any mistyped
 * field with a CtapException. getIdentifier picks a label from what was read.
 */
package webauthn;

import com.melrario.authenticator.fido.ctap2.CtapException;

import errors.Ctap2ErrorCode;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.MajorType;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnicodeString;
import app.glide.AppLogger;

public class RelyingParty {

    private static final String TAG = "e";

    public String name;
    public String icon;
    public String id;

    /**
     * A null item counts as an absent rp parameter and is reported as CTAP2_ERR_MISSING_PARAMETER.
     */
    public RelyingParty parse(DataItem item) throws CtapException {

        if (item == null) {
            throw new CtapException("Request with 'rp' parameter is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!item.getMajorType().equals(MajorType.MAP)) {
            throw new CtapException("'rp' is of type NOT a MAP.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        Map relyingParty = (Map) item;

        DataItem name = relyingParty.get(new UnicodeString("name"));

        // An absent optional field leaves the matching field unchanged, which is null on a new
        // instance.
        if (name != null) {

            if (!name.getMajorType().equals(MajorType.UNICODE_STRING)) {
                throw new CtapException("'rp.name' is not from type UNICODE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
            }

            this.name = ((UnicodeString) name).getString();

        }

        DataItem icon = relyingParty.get(new UnicodeString("icon"));

        if (icon != null) {

            if (!icon.getMajorType().equals(MajorType.UNICODE_STRING)) {
                throw new CtapException("'rp.icon' is not from type UNICODE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
            }

            this.icon = ((UnicodeString) icon).getString();

        }

        // id is checked last, so name and icon may already be stored when a missing id throws.
        DataItem id = relyingParty.get(new UnicodeString("id"));

        if (id == null) {
            throw new CtapException("'rp.id' is missing.", Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }

        if (!id.getMajorType().equals(MajorType.UNICODE_STRING)) {
            throw new CtapException("'rp.id' is not from type UNICODE_STRING.", Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        this.id = ((UnicodeString) id).getString();

        AppLogger.debug(TAG, "name: " + (this.name != null ? this.name : "UNKNOWN"));
        AppLogger.debug(TAG, "icon: " + (this.icon != null ? this.icon : "UNKNOWN"));
        AppLogger.debug(TAG, "id:   " + (this.id != null ? this.id : "UNKNOWN"));

        return this;

    }

    /**
     * Prefers name, then id; after a successful parse id is set, so the result is non-null, and a
     * map holding only id gives that id.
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
