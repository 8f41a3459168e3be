/*
 * Turns the CBOR allowList of a GetAssertion request into an ordered list of CredentialDescriptor
 * objects and logs the result.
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

public class AllowListParser {

    private static final String TAG = "a";

    public static List<CredentialDescriptor> parse(DataItem allowListCborItem) throws CtapException {
        // An absent allowList yields null rather than an empty list, so callers must tell the two
        // apart.
        if (allowListCborItem == null) {
            return null;
        }
        // Any non-array type is rejected with CTAP2_ERR_CBOR_UNEXPECTED_TYPE before the cast below
        // can fail.
        if (!allowListCborItem.getMajorType().equals(MajorType.ARRAY)) {
            throw new CtapException("GetAssertion request with 'allowList' parameter is not from type ARRAY.",
                    Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        final List<CredentialDescriptor> allowList = new ArrayList<>();
        // Descriptors keep the array order. If CredentialDescriptor.parse throws for one element,
        // the whole parse stops, and no list is returned or logged.
        for (DataItem item : ((Array) allowListCborItem).getDataItems()) {
            allowList.add(new CredentialDescriptor().parse(item));
        }

        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.ALLOW_LIST_PROVIDER, TAG + ": fromCborData: allowList: " + allowList.toString());

        return allowList;
    }
}
