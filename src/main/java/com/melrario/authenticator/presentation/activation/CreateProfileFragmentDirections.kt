/*
 * Builds the navigation action that takes the create-profile screen to the email verification
 * screen, carrying the email address, first name, last name and activation type. The outer class
 * cannot be instantiated and is used only through its companion factory. That factory returns the
 * private data class typed as NavDirections, so callers see only the action ID and the argument
 * Bundle.
 */
package com.melrario.authenticator.presentation.activation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mellalor.wekey.R
import java.io.Serializable

class CreateProfileFragmentDirections private constructor() {
  private data class ActionCreateProfileFragmentToEmailVerificationFragment(
    val emailAddress: String,
    val firstName: String,
    val lastName: String,
    val securityKeyActivationType: SecurityKeyActivationType
  ) : NavDirections {
    override val actionId: Int = R.id.action_createProfileFragment_to_emailVerificationFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("emailAddress", this.emailAddress)
      result.putString("firstName", this.firstName)
      result.putString("lastName", this.lastName)
      // Same Parcelable-then-Serializable choice as the args classes. A type that implements
      // neither interface throws here, at the point of navigation, not when the action is created.
      if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
        result.putParcelable("securityKeyActivationType", this.securityKeyActivationType as
            Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
        result.putSerializable("securityKeyActivationType",
            this.securityKeyActivationType as Serializable)
      } else {
        throw UnsupportedOperationException(SecurityKeyActivationType::class.java.name
            + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionCreateProfileFragmentToEmailVerificationFragment(
      emailAddress: String,
      firstName: String,
      lastName: String,
      securityKeyActivationType: SecurityKeyActivationType
    ): NavDirections =
        ActionCreateProfileFragmentToEmailVerificationFragment(emailAddress, firstName, lastName,
        securityKeyActivationType)
  }
}
