/*
 * Builds the navigation requests that leave the code-verification screen, one toward the key-setup
 * screen and one toward the key-choice screen. Callers use only the two companion factories, which
 * wrap their arguments in private data classes and return them as NavDirections. The navigation
 * library then reads actionId to pick the action and arguments to get the Bundle for the
 * destination.
 */
package com.melrario.authenticator.presentation.activation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mellalor.wekey.R
import java.io.Serializable

/**
 * The private constructor leaves the companion object as the only way to use this class.
 */
class VerificationWithCodeFragmentDirections private constructor() {
    private data class ActionVerificationWithCodeFragmentToSetupSecurityKeyFragment(
        val token: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_verificationWithCodeFragment_to_setupSecurityKeyFragment

        /**
         * A new Bundle is built on each read, so changing a Bundle a caller already got doesn't
         * affect later reads.
         */
        override val arguments: Bundle
            get() {
                val __result = Bundle()
                __result.putString("token", this.token)
                return __result
            }
    }

    private data class ActionVerificationWithCodeFragmentToChooseSecurityKeyFragment(
        val token: String,
        val linkType: SecurityKeyActivationLinkType,
        val securityKeyActivationType: SecurityKeyActivationType
    ) : NavDirections {
        override val actionId: Int = R.id.action_verificationWithCodeFragment_to_chooseSecurityKeyFragment

        override val arguments: Bundle
            get() {
                val __result = Bundle()
                __result.putString("token", this.token)
                // The same choice is made for the activation type below. If
                // SecurityKeyActivationLinkType is an enum that doesn't implement Parcelable, it
                // is Serializable and goes through putSerializable; a type that is neither makes
                // reading arguments throw.
                if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationLinkType::class.java)) {
                    __result.putParcelable("linkType", this.linkType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SecurityKeyActivationLinkType::class.java)) {
                    __result.putSerializable("linkType", this.linkType as Serializable)
                } else {
                    throw UnsupportedOperationException(SecurityKeyActivationLinkType::class.java.name
                            +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
                    __result.putParcelable("securityKeyActivationType",
                        this.securityKeyActivationType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
                    __result.putSerializable("securityKeyActivationType",
                        this.securityKeyActivationType as Serializable)
                } else {
                    throw UnsupportedOperationException(SecurityKeyActivationType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return __result
            }
    }

    companion object {
        /**
         * The parameter order is token, link type, activation type, matching the data class
         * constructor. The Bundle keys written are token, linkType and securityKeyActivationType,
         * and they are part of the contract with whoever reads that Bundle, so renaming one here
         * alone breaks the reading side.
         */
        fun actionVerificationWithCodeFragmentToChooseSecurityKeyFragment(
            token: String,
            linkType: SecurityKeyActivationLinkType,
            securityKeyActivationType: SecurityKeyActivationType
        ): NavDirections = ActionVerificationWithCodeFragmentToChooseSecurityKeyFragment(token,
            linkType, securityKeyActivationType)

        /**
         * Only the token is passed on this path, so the resulting Bundle holds the single key
         * token.
         */
        fun actionVerificationWithCodeFragmentToSetupSecurityKeyFragment(token: String):
                NavDirections = ActionVerificationWithCodeFragmentToSetupSecurityKeyFragment(token)
    }
}
