/*
 * Describes the single navigation action out of the email verification screen, which carries the
 * email address and activation type to the code verification screen. Callers obtain it only
 * through the companion factory, and the navigation controller reads its action id and argument
 * Bundle.
 */
package com.melrario.authenticator.presentation.activation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mellalor.wekey.R
import java.io.Serializable

class EmailVerificationFragmentDirections private constructor() {
  private data class
      ActionEmailVerificationFragmentToVerificationWithCodeFragment(
      public val emailAddress: String,
      public val securityKeyActivationType: SecurityKeyActivationType
  ) : NavDirections {
    // Resource id of the action, which the navigation graph maps to the destination.
    public override val actionId: Int =
        R.id.action_emailVerificationFragment_to_verificationWithCodeFragment

    // A getter, so each read builds a new Bundle. It uses the same keys and the same
    // Parcelable-then-Serializable rule as the screen's argument class, and it passes neither name
    // field.
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("emailAddress", this.emailAddress)
        if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
          result.putParcelable("securityKeyActivationType",
                  this.securityKeyActivationType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
          result.putSerializable("securityKeyActivationType",
                  this.securityKeyActivationType as Serializable)
        } else {
          throw UnsupportedOperationException(SecurityKeyActivationType::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Returns the value as plain NavDirections, so the private data class type never reaches
     * callers.
     */
    public fun
        actionEmailVerificationFragmentToVerificationWithCodeFragment(emailAddress: String,
        securityKeyActivationType: SecurityKeyActivationType): NavDirections =
        ActionEmailVerificationFragmentToVerificationWithCodeFragment(emailAddress,
                securityKeyActivationType)
  }
}
