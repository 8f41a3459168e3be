/*
 * Carries the two navigation arguments of the congratulations screen and moves them in and out of
 * a Bundle or a SavedStateHandle under the keys "securityKeyActivationType" and "planName". The
 * writers decide at runtime whether to store the activation type as Parcelable or as Serializable,
 * by checking which interface its class implements. The readers accept either form. Each reader
 * throws IllegalArgumentException when either key is missing or when the activation type is null.
 * planName may be null as long as its key is present.
 */
package com.melrario.authenticator.presentation.activation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class CongratulationsFragmentArgs(
  val securityKeyActivationType: SecurityKeyActivationType,
  val planName: String?
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both interfaces is stored as
    // Parcelable. A Java enum is Serializable, so it lands in the second branch.
    if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
      result.putParcelable("securityKeyActivationType", this.securityKeyActivationType as
          Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
      result.putSerializable("securityKeyActivationType",
          this.securityKeyActivationType as Serializable)
    } else {
      // The test is made on the class, not on the value, so if it fails it fails for every
      // instance, before anything is written.
      throw UnsupportedOperationException(SecurityKeyActivationType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // putString accepts null, so the key is always written; fromBundle then finds it and yields a
    // null planName instead of throwing.
    result.putString("planName", this.planName)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
      // Uses the same branch order as toBundle, so both writers pick the same storage form for a
      // given type.
      result.set("securityKeyActivationType", this.securityKeyActivationType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
      result.set("securityKeyActivationType", this.securityKeyActivationType as Serializable)
    } else {
      throw UnsupportedOperationException(SecurityKeyActivationType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("planName", this.planName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CongratulationsFragmentArgs {
      // Setting the class loader before any read lets the Bundle unparcel or deserialize the
      // activation type's own class. Without it, a read of a custom class can fail to find that
      // class.
      bundle.classLoader = CongratulationsFragmentArgs::class.java.classLoader
      val __securityKeyActivationType : SecurityKeyActivationType?
      if (bundle.containsKey("securityKeyActivationType")) {
        if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java) ||
            Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
          // A value of another type fails this cast with ClassCastException. A stored null passes
          // the nullable cast and is caught by the check below.
          __securityKeyActivationType = bundle.get("securityKeyActivationType") as SecurityKeyActivationType?
        } else {
          throw UnsupportedOperationException(SecurityKeyActivationType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected here. A key that is absent gets the
        // separate error further down.
        if (__securityKeyActivationType == null) {
          throw IllegalArgumentException("Argument \"securityKeyActivationType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"securityKeyActivationType\" is missing and does not have an android:defaultValue")
      }
      val __planName : String?
      if (bundle.containsKey("planName")) {
        // getString returns null for a stored null, which the nullable planName accepts.
        __planName = bundle.getString("planName")
      } else {
        throw IllegalArgumentException("Required argument \"planName\" is missing and does not have an android:defaultValue")
      }
      return CongratulationsFragmentArgs(__securityKeyActivationType, __planName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CongratulationsFragmentArgs {
      // No class loader step is needed here, because a SavedStateHandle holds its values as
      // objects in a map rather than in a parcel.
      val __securityKeyActivationType : SecurityKeyActivationType?
      if (savedStateHandle.contains("securityKeyActivationType")) {
        if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java) ||
            Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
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
      val __planName : String?
      if (savedStateHandle.contains("planName")) {
        __planName = savedStateHandle.get<String?>("planName")
      } else {
        throw IllegalArgumentException("Required argument \"planName\" is missing and does not have an android:defaultValue")
      }
      return CongratulationsFragmentArgs(__securityKeyActivationType, __planName)
    }
  }
}
