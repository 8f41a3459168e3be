/*
 * Converts the four arguments of the email verification screen between a typed data class and the
 * two key-value stores used by navigation: a Bundle and a SavedStateHandle. The two writers and
 * the two readers use the same four string keys, so a change to a key must be made in all of them.
 * SecurityKeyActivationType is stored as Parcelable if it implements that interface, otherwise as
 * Serializable. The readers require every argument to be present and non-null and throw
 * IllegalArgumentException at the first one that is not.
 */
package com.melrario.authenticator.presentation.activation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class EmailVerificationFragmentArgs(
  val emailAddress: String,
  val firstName: String,
  val lastName: String,
  val securityKeyActivationType: SecurityKeyActivationType
) : NavArgs {
  /**
   * Builds a new Bundle on each call; fromBundle reads it back into an equal instance.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("emailAddress", this.emailAddress)
    result.putString("firstName", this.firstName)
    result.putString("lastName", this.lastName)
    // The check is made on the declared class, not on the value, so the branch taken is the same
    // for every instance. Parcelable is tested first, so a type implementing both interfaces is
    // parcelled. A Kotlin enum is Serializable and therefore takes the second branch.
    if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
      result.putParcelable("securityKeyActivationType",
          this.securityKeyActivationType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
      result.putSerializable("securityKeyActivationType",
          this.securityKeyActivationType as Serializable)
    } else {
      // Reached only if SecurityKeyActivationType implements neither interface, in which case no
      // instance can be written at all.
      throw UnsupportedOperationException(SecurityKeyActivationType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Same keys and type dispatch as toBundle, but stores the values in a fresh SavedStateHandle, as
   * a ViewModel would receive them.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("emailAddress", this.emailAddress)
    result.set("firstName", this.firstName)
    result.set("lastName", this.lastName)
    if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
      result.set("securityKeyActivationType", this.securityKeyActivationType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
      result.set("securityKeyActivationType", this.securityKeyActivationType as Serializable)
    } else {
      throw UnsupportedOperationException(SecurityKeyActivationType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    /**
     * Reads the arguments in declaration order and stops at the first failure. For example, a
     * bundle with all keys except lastName fails with the "missing" message for lastName, even if
     * the later key is also absent.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): EmailVerificationFragmentArgs {
      // Sets the bundle's class loader to the app's loader so that a parcelled or serialized
      // SecurityKeyActivationType can be unmarshalled.
      bundle.classLoader = EmailVerificationFragmentArgs::class.java.classLoader
      // Presence is checked before nullness, so an absent key and a key mapped to null produce
      // different error messages.
      val __emailAddress : String?
      if (bundle.containsKey("emailAddress")) {
        __emailAddress = bundle.getString("emailAddress")
        if (__emailAddress == null) {
          throw IllegalArgumentException("Argument \"emailAddress\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"emailAddress\" is missing and does not have an android:defaultValue")
      }
      val __firstName : String?
      if (bundle.containsKey("firstName")) {
        __firstName = bundle.getString("firstName")
        if (__firstName == null) {
          throw IllegalArgumentException("Argument \"firstName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"firstName\" is missing and does not have an android:defaultValue")
      }
      val __lastName : String?
      if (bundle.containsKey("lastName")) {
        __lastName = bundle.getString("lastName")
        if (__lastName == null) {
          throw IllegalArgumentException("Argument \"lastName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lastName\" is missing and does not have an android:defaultValue")
      }
      val __securityKeyActivationType : SecurityKeyActivationType?
      if (bundle.containsKey("securityKeyActivationType")) {
        if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java) ||
            Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
          // The nullable cast lets a stored null pass through to the explicit null check below,
          // which then reports it as an IllegalArgumentException.
          __securityKeyActivationType =
              bundle.get("securityKeyActivationType") as SecurityKeyActivationType?
        } else {
          throw UnsupportedOperationException(SecurityKeyActivationType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__securityKeyActivationType == null) {
          throw IllegalArgumentException("Argument \"securityKeyActivationType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"securityKeyActivationType\" is missing and does not have an android:defaultValue")
      }
      return EmailVerificationFragmentArgs(__emailAddress, __firstName, __lastName,
          __securityKeyActivationType)
    }

    /**
     * Mirrors fromBundle, with the same key order and errors, but has no class loader step because
     * the handle stores objects directly.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        EmailVerificationFragmentArgs {
      val __emailAddress : String?
      if (savedStateHandle.contains("emailAddress")) {
        __emailAddress = savedStateHandle["emailAddress"]
        if (__emailAddress == null) {
          throw IllegalArgumentException("Argument \"emailAddress\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"emailAddress\" is missing and does not have an android:defaultValue")
      }
      val __firstName : String?
      if (savedStateHandle.contains("firstName")) {
        __firstName = savedStateHandle["firstName"]
        if (__firstName == null) {
          throw IllegalArgumentException("Argument \"firstName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"firstName\" is missing and does not have an android:defaultValue")
      }
      val __lastName : String?
      if (savedStateHandle.contains("lastName")) {
        __lastName = savedStateHandle["lastName"]
        if (__lastName == null) {
          throw IllegalArgumentException("Argument \"lastName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lastName\" is missing and does not have an android:defaultValue")
      }
      val __securityKeyActivationType : SecurityKeyActivationType?
      if (savedStateHandle.contains("securityKeyActivationType")) {
        if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java) ||
            Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
          __securityKeyActivationType =
              savedStateHandle["securityKeyActivationType"]
        } else {
          throw UnsupportedOperationException(SecurityKeyActivationType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__securityKeyActivationType == null) {
          throw IllegalArgumentException("Argument \"securityKeyActivationType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"securityKeyActivationType\" is missing and does not have an android:defaultValue")
      }
      // All four locals are non-null here, because every null or missing case has already thrown.
      return EmailVerificationFragmentArgs(__emailAddress, __firstName, __lastName,
          __securityKeyActivationType)
    }
  }
}
