/*
 * Rebuilds the sheet's three string arguments from a navigation Bundle and fails fast when any of
 * them is absent.
 */
package phoneverification

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the phone verification sheet, as PhoneVerificationDirections puts them. */
data class PhoneNumberArgs(val countryCode: String, val phoneNumber: String, val sessionId: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhoneNumberArgs {
            // Set before reading, so the bundle resolves its contents with this app's class
            // loader.
            bundle.classLoader = PhoneNumberArgs::class.java.classLoader
            // requireNotNull throws IllegalArgumentException naming the key, for example: Required
            // argument "sessionId" is missing.
            fun required(key: String) = requireNotNull(bundle.getString(key)) { "Required argument \"$key\" is missing" }
            return PhoneNumberArgs(required("countryCode"), required("phoneNumber"), required("sessionId"))
        }
    }
}
