package ctap.request.parser;

import com.melrario.authenticator.fido.ctap2.CtapException;

import java.util.ArrayList;
import java.util.List;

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
import options.UserOption;

public class OptionsParser {

    private static final String TAG = "d";

    /**
     * Builds the option list for GetAssertion; UP is in the result unless the request sets up to
     * false.
     */
    public static List<UserOption> parseAuthenticationOptions(DataItem optionsCborItem) throws CtapException {
        final List<UserOption> userOptions = new ArrayList<>();

        // If the request parameter is absent, treat it equivalently to an empty map with no recognized entries.
        // Therefore we always add only the user presence.
        if (optionsCborItem == null) {
            userOptions.add(UserOption.UP);
            return userOptions;
        }
        if (!optionsCborItem.getMajorType().equals(MajorType.MAP)) {
            throw new CtapException("Request with 'options' parameter is not from type MAP.",
                    Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        boolean isUserPresenceExplicitlySet = false;
        final Map optionsMap = (Map) optionsCborItem;
        for (DataItem key : optionsMap.getKeys()) {
            final String item = ((UnicodeString) key).getString();
            // The value is cast to SimpleValue before the unknown-key check, so even an ignored key
            // with a non-boolean value throws ClassCastException.
            final boolean isOptionEnabled = isTrue(optionsMap.get(key));

            // If an option key is not recognized, it must be ignored.
            if (!UserOption.isKnown(item)) {
                continue;
            }

            // If the rk option is present and set to true, then terminate this operation with an error
            // of [CTAP2_ERR_INVALID_OPTION].
            if (UserOption.fromName(item).equals(UserOption.RK) && isOptionEnabled) {
                throw new CtapException("Request with 'options' parameter contains invalid for this command.",
                        Ctap2ErrorCode.CTAP2_ERR_INVALID_OPTION);
            }

            if (UserOption.fromName(item).equals(UserOption.UP)) {
                // Marks up as seen even when false, so the default below does not re-add it;
                // {"up": false} yields no UP.
                isUserPresenceExplicitlySet = true;
            }

            if (isOptionEnabled) {
                userOptions.add(UserOption.fromName(item));
            }
        }

        // Example: {"uv": true} yields [UV, UP]; an empty map yields [UP].
        if (!isUserPresenceExplicitlySet) {
            // If up is not present, this is equivalent to up being set to true.
            userOptions.add(UserOption.UP);
        }

        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.OPTIONS_PROVIDER, TAG + ": fromAuthenticationCborData: options: " + userOptions.toString());

        return userOptions;
    }

    /**
     * Builds the option list for MakeCredential; UP is always present in the result.
     */
    public static List<UserOption> parseRegistrationOptions(DataItem optionsCborItem) throws CtapException {
        final List<UserOption> userOptions = new ArrayList<>();

        // If the request parameter is absent, treat it equivalently to an empty map with no recognized entries.
        // Therefore we always add only the user presence.
        if (optionsCborItem == null) {
            userOptions.add(UserOption.UP);
            return userOptions;
        }
        if (!optionsCborItem.getMajorType().equals(MajorType.MAP)) {
            throw new CtapException("Request with 'options' parameter is not from type MAP.",
                    Ctap2ErrorCode.CTAP2_ERR_CBOR_UNEXPECTED_TYPE);
        }

        final Map optionsMap = (Map) optionsCborItem;
        for (DataItem key : optionsMap.getKeys()) {
            final String item = ((UnicodeString) key).getString();
            final boolean isOptionEnabled = isTrue(optionsMap.get(key));

            // If an option key is not recognized, it must be ignored.
            if (!UserOption.isKnown(item)) {
                continue;
            }

            // If the up option is present and set to true, then terminate this operation with an error
            // of [CTAP2_ERR_INVALID_OPTION].
            if (UserOption.fromName(item).equals(UserOption.UP) && isOptionEnabled) {
                throw new CtapException("Request with 'options' parameter contains invalid for this command.",
                        Ctap2ErrorCode.CTAP2_ERR_INVALID_OPTION);
            }

            if (isOptionEnabled) {
                userOptions.add(UserOption.fromName(item));
            }
        }
        // During registration the UP option is always added.
        userOptions.add(UserOption.UP);

        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.OPTIONS_PROVIDER, TAG + ": fromRegistrationCborData: options: " + userOptions.toString());

        return userOptions;
    }

    /**
     * Assumes a boolean item; anything else throws ClassCastException.
     */
    private static boolean isTrue(DataItem item) {
        return ((SimpleValue) item).getSimpleValueType().equals(SimpleValueType.TRUE);
    }

}
