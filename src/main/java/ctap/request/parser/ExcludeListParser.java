/*
 * Turns the CBOR excludeList of a MakeCredential request into CredentialDescriptor objects in
 * array order, then logs the list.
 */
package ctap.request.parser;

import com.melrario.authenticator.fido.ctap2.CtapException;

import java.util.ArrayList;
import java.util.List;

import co.nstant.in.cbor.model.Array;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.MajorType;
import errors.Ctap2ErrorCode;
import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import webauthn.CredentialDescriptor;

public class ExcludeListParser {

    private static final String TAG = "b";

    public static List<CredentialDescriptor> parse(DataItem excludeListCborItem) throws CtapException {
        // Absence returns null, not an empty list; an empty CBOR array, by contrast, returns an
        // empty list.
        if (excludeListCborItem == null) {
            return null;
        }
        // Only an ARRAY major type passes; a map or string fails here with
        // CTAP2_ERR_CBOR_UNEXPECTED_TYPE.
        if (!excludeListCborItem.getMajorType().equals(MajorType.ARRAY)) {
            throw new CtapException("MakeCredential request with 'excludeList' parameter is not from type ARRAY.",
                    Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        final List<CredentialDescriptor> excludeList = new ArrayList<>();

        // An exception from CredentialDescriptor.parse on any element propagates unchanged and
        // discards descriptors already collected.
        for (DataItem item : ((Array) excludeListCborItem).getDataItems()) {
            excludeList.add(new CredentialDescriptor().parse(item));
        }

        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.EXCLUDE_LIST_PROVIDER, TAG + ": fromCborData: excludeList: " + excludeList);

        return excludeList;
    }

}
