/*
 * Reads a request's CBOR extensions map in two ways: parseFlags reduces each entry to a boolean,
 * and parseValues hands each value to ExtensionContext.parse. Both return null for an absent item
 * and reject non-map types with CTAP2_ERR_CBOR_UNEXPECTED_TYPE. Both key the result by the entry's
 * text key and log it. The result is a HashMap, so the logged order need not match the request's
 * order.
 */
package ctap.request.parser;

import com.melrario.authenticator.fido.ctap2.CtapException;

import java.util.HashMap;

import co.nstant.in.cbor.model.SimpleValue;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.SimpleValueType;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.MajorType;
import errors.Ctap2ErrorCode;
import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import webauthn.ExtensionContext;

public class ExtensionsParser {

    private static final String TAG = "c";

    public static HashMap<String, Boolean> parseFlags(DataItem extensionsCborItem) throws CtapException {
        if (extensionsCborItem == null) {
            return null;
        }
        if (!extensionsCborItem.getMajorType().equals(MajorType.MAP)) {
            throw new CtapException("Request with 'extensions' parameter is not from type MAP.",
                    Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        final HashMap<String, Boolean> extensionsMap = new HashMap<>();
        final Map extensionsCborMap = (Map) extensionsCborItem;
        // Keys are cast to UnicodeString, so a map with an integer or byte-string key throws
        // ClassCastException, not a CtapException.
        for (DataItem key : extensionsCborMap.getKeys()) {
            // The value must be a CBOR simple value; a nested map or a number here throws
            // ClassCastException instead of a CTAP error code.
            SimpleValue value = (SimpleValue) extensionsCborMap.get(key);
            // Only CBOR true maps to true; false, null and undefined all map to false. Example:
            // {"a": true, "b": null} gives a=true, b=false.
            extensionsMap.put(((UnicodeString) key).getString(), value.getSimpleValueType().equals(SimpleValueType.TRUE));
        }

        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.EXTENSIONS_PROVIDER, TAG + ": fromCborData: extensions: " + extensionsMap.toString());

        return extensionsMap;
    }

    public static HashMap<String, ExtensionContext> parseValues(DataItem extensionsCborItem) throws CtapException {
        if (extensionsCborItem == null) {
            return null;
        }
        if (!extensionsCborItem.getMajorType().equals(MajorType.MAP)) {
            throw new CtapException("Request with 'extensions' parameter is not from type MAP.",
                    Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        final HashMap<String, ExtensionContext> extensionsMap = new HashMap<>();
        final Map extensionsCborMap = (Map) extensionsCborItem;
        for (DataItem key : extensionsCborMap.getKeys()) {
            // Unlike parseFlags, the value of any CBOR type is passed through as is, so whatever
            // check the value gets comes from ExtensionContext.parse.
            extensionsMap.put(((UnicodeString) key).getString(), new ExtensionContext().parse(extensionsCborMap.get(key)));
        }

        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.EXTENSIONS_PROVIDER, TAG + ": fromCborDataContext: extensions: " + extensionsMap.toString());

        return extensionsMap;
    }

}
