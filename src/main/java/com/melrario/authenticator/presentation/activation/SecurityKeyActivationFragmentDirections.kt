/*
 * Builds the navigation action that leads from the activation screen to the congratulations
 * screen. The action packs the activation type and an optional plan name into its argument Bundle.
 * The private constructor leaves the companion factory as the only way to get the action, and it
 * is returned only as NavDirections.
 */
package com.melrario.authenticator.presentation.activation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mellalor.wekey.R
import java.io.Serializable

class SecurityKeyActivationFragmentDirections private constructor() {
    private data class ActionActivationOneSecurityKeyFromListFragmentToCongratulationsFragment(
            val securityKeyActivationType: SecurityKeyActivationType,
            val planName: String?
    ) :
            NavDirections {
        /**
         * The navigation graph resolves this resource id to the congratulations destination.
         */
        override val actionId: Int =
                R.id.action_activationOneSecurityKeyFromListFragment_to_congratulationsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The activation type enum is not Parcelable, so the Serializable branch stores it
                // under the key the receiving screen reads.
                if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
                    result.putParcelable("securityKeyActivationType", this.securityKeyActivationType as
                            Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
                    result.putSerializable("securityKeyActivationType", this.securityKeyActivationType)
                } else {
                    throw UnsupportedOperationException(SecurityKeyActivationType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // planName may be null. putString stores the null under the key, so the key is
                // present even when no plan is given.
                result.putString("planName", this.planName)
                return result
            }
    }

    companion object {
        fun actionActivationOneSecurityKeyFromListFragmentToCongratulationsFragment(
            securityKeyActivationType: SecurityKeyActivationType,
            planName: String?
        ): NavDirections =
            ActionActivationOneSecurityKeyFromListFragmentToCongratulationsFragment(securityKeyActivationType, planName)
    }
}
