/*
 * Wraps the single required activation-type argument of the create-profile screen and moves it in
 * and out of a Bundle or a SavedStateHandle under the key "securityKeyActivationType". It works
 * the same way as CongratulationsFragmentArgs, but without planName. The writers store the value
 * as Parcelable when its class implements Parcelable, otherwise as Serializable, and throw
 * UnsupportedOperationException when it implements neither. The readers throw
 * IllegalArgumentException when the key is absent or maps to null, so the argument must be put in
 * before the fragment reads it.
 */
package com.melrario.authenticator.presentation.activation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class CreateProfileFragmentArgs(
  val securityKeyActivationType: SecurityKeyActivationType
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Checking the class rather than the instance makes the storage form the same for every value
    // of the type.
    if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
      result.putParcelable("securityKeyActivationType", this.securityKeyActivationType as
          Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
      result.putSerializable("securityKeyActivationType",
          this.securityKeyActivationType as Serializable)
    } else {
      throw UnsupportedOperationException(SecurityKeyActivationType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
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
    @JvmStatic
    fun fromBundle(bundle: Bundle): CreateProfileFragmentArgs {
      // Without this loader, unparcelling a value of an app-defined class from the Bundle could
      // fail.
      bundle.classLoader = CreateProfileFragmentArgs::class.java.classLoader
      val __securityKeyActivationType : SecurityKeyActivationType?
      if (bundle.containsKey("securityKeyActivationType")) {
        if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java) ||
            Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
          // bundle.get returns whichever form was stored, so a Parcelable and a Serializable entry
          // are read back through the same cast.
          __securityKeyActivationType = bundle.get("securityKeyActivationType") as SecurityKeyActivationType?
        } else {
          throw UnsupportedOperationException(SecurityKeyActivationType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that maps to null gets a different message from an absent key, which helps tell
        // the two cases apart.
        if (__securityKeyActivationType == null) {
          throw IllegalArgumentException("Argument \"securityKeyActivationType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"securityKeyActivationType\" is missing and does not have an android:defaultValue")
      }
      return CreateProfileFragmentArgs(__securityKeyActivationType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CreateProfileFragmentArgs {
      val __securityKeyActivationType : SecurityKeyActivationType?
      if (savedStateHandle.contains("securityKeyActivationType")) {
        if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java) ||
            Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
          // Reads the object straight from the handle's map, with no class loader involved.
          __securityKeyActivationType = savedStateHandle.get<SecurityKeyActivationType?>("securityKeyActivationType")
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
      // Reached only after the key is found to be present and non-null, so the non-null
      // constructor parameter always receives a value.
      return CreateProfileFragmentArgs(__securityKeyActivationType)
    }
  }
}
