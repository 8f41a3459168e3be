/*
 * Holds the two navigation arguments for the credential activities screen and rebuilds them from a
 * Bundle. Both keys are required, so fromBundle throws IllegalArgumentException when either one is
 * absent.
 */
package app.credentials2

import android.os.Bundle

import androidx.navigation.NavArgs

data class CredentialActivitiesFragmentArgs(
    val credentialId: String?,
    val showRpAndUsername: Boolean
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CredentialActivitiesFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // the bundle.
            bundle.classLoader = CredentialActivitiesFragmentArgs::class.java.classLoader
            val __credentialId: String?
            if (bundle.containsKey("credentialId")) {
                // A key that is present but holds a null value still passes the check, so
                // credentialId can be null here.
                __credentialId = bundle.getString("credentialId")
            } else {
                throw IllegalArgumentException("Required argument \"credentialId\" is missing and does not have an android:defaultValue")
            }
            val __showRpAndUsername: Boolean?
            if (bundle.containsKey("showRpAndUsername")) {
                __showRpAndUsername = bundle.getBoolean("showRpAndUsername")
            } else {
                throw IllegalArgumentException("Required argument \"showRpAndUsername\" is missing and does not have an android:defaultValue")
            }
            return CredentialActivitiesFragmentArgs(__credentialId, __showRpAndUsername)
        }
    }
}
