package ctap.request.parser;

import com.melrario.authenticator.fido.ctap2.CtapException;

import java.util.HashMap;

import cbor.CborBool;
import cbor.CborItem;
import cbor.CborMap;
import cbor.CborSimple;
import cbor.CborTextString;
import cbor.CborType;
import errors.Ctap2ErrorCode;
import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import webauthn.ExtensionContext;

public class ExtensionsParser {

    private static final String TAG = "c";

    /**
     * Reads extensions whose values are CBOR booleans into name-to-flag pairs.
     */
    public static HashMap<String, Boolean> parseFlags(CborItem extensionsCborItem) throws CtapException {
        if (extensionsCborItem == null) {
            return null;
        }
        // Only the outer type is checked; a non-text key or non-boolean value fails with
        // ClassCastException, not a CtapException.
        if (!extensionsCborItem.getType().equals(CborType.MAP)) {
            throw new CtapException("Request with 'extensions' parameter is not from type MAP.",
                    Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        final HashMap<String, Boolean> extensionsMap = new HashMap<>();
        final CborMap extensionsCborMap = (CborMap) extensionsCborItem;
        for (CborItem key : extensionsCborMap.getKeys()) {
            CborBool value = (CborBool) extensionsCborMap.get(key);
            // Any boolean value other than TRUE maps to false, so {"x": false} still records the
            // key "x".
            extensionsMap.put(((CborTextString) key).getValue(), value.getValue().equals(CborSimple.TRUE));
        }

        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.EXTENSIONS_PROVIDER, TAG + ": fromCborData: extensions: " + extensionsMap.toString());

        return extensionsMap;
    }

    /**
     * Same outer map as parseFlags, but each value is handed to ExtensionContext so extensions may
     * carry structured data.
     */
    public static HashMap<String, ExtensionContext> parseValues(CborItem extensionsCborItem) throws CtapException {
        if (extensionsCborItem == null) {
            return null;
        }
        if (!extensionsCborItem.getType().equals(CborType.MAP)) {
            throw new CtapException("Request with 'extensions' parameter is not from type MAP.",
                    Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        final HashMap<String, ExtensionContext> extensionsMap = new HashMap<>();
        final CborMap extensionsCborMap = (CborMap) extensionsCborItem;
        for (CborItem key : extensionsCborMap.getKeys()) {
            // A duplicated key would overwrite the earlier entry, since HashMap keeps only the
            // last put.
            extensionsMap.put(((CborTextString) key).getValue(), new ExtensionContext().parse(extensionsCborMap.get(key)));
        }

        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.EXTENSIONS_PROVIDER, TAG + ": fromCborDataContext: extensions: " + extensionsMap.toString());

        return extensionsMap;
    }

}
