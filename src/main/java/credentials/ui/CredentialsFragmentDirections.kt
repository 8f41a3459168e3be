/*
 * Builds the navigation actions that leave the credentials screen: one opens a credential's
 * details, the other opens security key settings with a plans flag. Callers use the companion
 * factories. Each private action class supplies its destination id and packs its one argument into
 * a Bundle under a fixed key. Each also compares and hashes by that argument, so two actions with
 * equal arguments count as the same.
 */
package credentials.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mellalor.wekey.R
import com.melrario.authenticator.model.Credential
import java.io.Serializable

class CredentialsFragmentDirections private constructor() {

    private class ToCredentialInformationAction(
        credential: Credential
    ) : NavDirections {
        private val credential: Credential

        public override val arguments: Bundle
            get() {
                val __result = Bundle()
                // The check runs on Credential's class, not on the instance, so every call takes
                // the same branch. A Credential that is neither Parcelable nor Serializable makes
                // every read of arguments throw.
                if (Parcelable::class.java.isAssignableFrom(Credential::class.java)) {
                    __result.putParcelable("credential", this.credential as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Credential::class.java)) {
                    __result.putSerializable("credential", this.credential as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Credential::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return __result
            }

        /**
         * Navigation resolves this id in the graph to find the destination, so the id must exist
         * there.
         */
        public override val actionId: Int = R.id.action_credentialsFragment_to_credentialInformationFragment

        public override fun equals(obj: Any?): Boolean {
            if (this === obj) return true
            if (obj == null || javaClass != obj.javaClass) return false
            val that = obj as ToCredentialInformationAction
            // Two actions are equal exactly when their credentials are equal, which matches
            // hashCode below.
            return if (credential != that.credential) false else true
        }

        public override fun hashCode(): Int {
            return credential.hashCode()
        }

        public override fun toString(): String {
            return ("ActionCredentialsFragmentToCredentialInformationFragment(credential="
                    + credential
                    + ")")
        }

        init {
            this.credential = credential
        }
    }

    private class ToSecurityKeySettingsAction : NavDirections {
        private val shouldNavigateToPlans: Boolean

        /**
         * A new Bundle is built on each read, so changing a returned Bundle does not change the
         * action.
         */
        public override val arguments: Bundle
            get() {
                val __result = Bundle()
                __result.putBoolean("shouldNavigateToPlans", this.shouldNavigateToPlans)
                return __result
            }

        public override val actionId: Int = R.id.action_credentialsFragment_to_securityKeySettingsFragment

        public override fun equals(obj: Any?): Boolean {
            if (this === obj) return true
            if (obj == null || javaClass != obj.javaClass) return false
            val that = obj as ToSecurityKeySettingsAction
            return if (shouldNavigateToPlans != that.shouldNavigateToPlans) false else true
        }

        public override fun hashCode(): Int {
            // True hashes to 1 and false to 0, which matches equals because equals compares only
            // the flag.
            return if (shouldNavigateToPlans) 1 else 0
        }

        public override fun toString(): String {
            return ("ActionCredentialsFragmentToSecurityKeySettingsFragment(shouldNavigateToPlans="
                    + shouldNavigateToPlans
                    + ")")
        }

        constructor(shouldNavigateToPlans: Boolean) {
            this.shouldNavigateToPlans = shouldNavigateToPlans
        }

        /**
         * The no-argument form is the same as passing false.
         */
        constructor() {
            shouldNavigateToPlans = false
        }
    }

    companion object Actions {
        fun toCredentialInformation(credential: Credential): NavDirections {
            return ToCredentialInformationAction(credential)
        }

        /**
         * If the argument is left out, the flag sent is false.
         */
        fun toSecurityKeySettings(shouldNavigateToPlans: Boolean = false): NavDirections {
            return ToSecurityKeySettingsAction(shouldNavigateToPlans)
        }
    }
}
