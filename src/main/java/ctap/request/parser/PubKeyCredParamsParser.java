/*
 * Parses the required pubKeyCredParams array into CredentialParameter objects. Entries rejected
 * for an unsupported algorithm are dropped. The parse fails if every entry is dropped that way, or
 * if any entry fails for another reason.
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
import webauthn.CredentialParameter;

public class PubKeyCredParamsParser {

    private static final String TAG = "e";

    public static List<CredentialParameter> parse(DataItem pubKeyCredParamsCborItem) throws CtapException {
        // Unlike the allowList and excludeList parsers, absence is an error here:
        // CTAP2_ERR_MISSING_PARAMETER.
        if (pubKeyCredParamsCborItem == null) {
            throw new CtapException("Request with 'pubKeyCredParams' parameter is missing.",
                    Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER);
        }
        if (!pubKeyCredParamsCborItem.getMajorType().equals(MajorType.ARRAY)) {
            throw new CtapException("Request with 'pubKeyCredParams' parameter is not from type ARRAY.",
                    Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        final List<CredentialParameter> pubKeyCredParams = new ArrayList<>();
        final List<DataItem> items = ((Array) pubKeyCredParamsCborItem).getDataItems();

        // Size is held so the catch block can tell when it is on the last element.
        final int size = items.size();

        // An empty array skips the loop entirely and returns an empty list without error, since
        // the unsupported-algorithm check only runs inside the catch.
        for (int i = 0; i < size; i++) {
            try {
                final CredentialParameter parameter = new CredentialParameter().parse(items.get(i));

                pubKeyCredParams.add(parameter);
            } catch (CtapException e) {
                // Both the error code and the exact message "UNSUPPORTED_ALG" must match; an
                // unsupported-algorithm error with any other message is rethrown like other
                // errors.
                final boolean isAlgorithmError = e.getErrorCode() == Ctap2ErrorCode.CTAP2_ERR_UNSUPPORTED_ALGORITHM &&
                        e.getMessage().equals("UNSUPPORTED_ALG");

                // Example: for [unsupported, supported], i=0 is skipped and i=1 is added. For
                // [supported, unsupported], i=1 is skipped because the list already holds one
                // entry. For [unsupported, unsupported], at i=1 the list is still empty, so the
                // parse fails.
                if (isAlgorithmError) {
                    // Throw exception with CTAP2_ERR_UNSUPPORTED_ALGORITHM errror code if the list of 'pubKeyCredParams'
                    // parameters is empty and this is the last iteration. On the last iteration it means that
                    // this 'pubKeyCredParam' in the list is using unsupported algorithm and no 'pubKeyCredParams' using
                    // supported algorithms have been added to the list.
                    if (pubKeyCredParams.size() == 0 && i == size - 1) {
                        throw new CtapException("No PublicKeyCredentialParameter with 'alg' " +
                                "field is set to supported by the authenticator algorithm.", Ctap2ErrorCode.CTAP2_ERR_UNSUPPORTED_ALGORITHM);
                    }
                } else {
                    // Any other CtapException aborts the whole parse, even when valid parameters
                    // were already collected.
                    throw e;
                }
            }
        }

        // Only successfully parsed parameters are logged and returned, in their original array
        // order.
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.PUB_KEY_CRED_PARAMS_PROVIDER, TAG + ": fromCborData: pubKeyCredParams: " + pubKeyCredParams.toString());

        return pubKeyCredParams;
    }

}
