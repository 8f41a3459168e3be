/*
 * Carries the two arguments of the code-verification screen, an email address and a
 * SecurityKeyActivationType, and converts them to and from a Bundle or a SavedStateHandle. The
 * to-methods write both values under fixed string keys, and the from-methods read the same keys
 * back, so the key strings must stay identical across all four methods for a round trip to work.
 * Every reader throws instead of using a default when a value is missing or null.
 */
package com.melrario.authenticator.presentation.activation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * Both properties are non-null with no defaults, so each one is required on every path in and out;
 * as a data class, two instances are equal when both values match.
 */
data class VerificationWithCodeFragmentArgs(
    val emailAddress: String,
    val securityKeyActivationType: SecurityKeyActivationType
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("emailAddress", this.emailAddress)
        // The branch depends only on the declared type, not the value. If
        // SecurityKeyActivationType is a Kotlin enum that doesn't implement Parcelable, the first
        // test fails and the second passes, because Java enums implement Serializable, so
        // putSerializable is used.
        if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
            __result.putParcelable("securityKeyActivationType",
                this.securityKeyActivationType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
            __result.putSerializable("securityKeyActivationType",
                this.securityKeyActivationType as Serializable)
        } else {
            // Reached only when the type is neither Parcelable nor Serializable; the conversion
            // then fails rather than returning a Bundle without this key.
            throw UnsupportedOperationException(SecurityKeyActivationType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }

    /**
     * Mirrors toBundle with the same keys and type tests, so a change to one of these methods
     * needs the same change in the other.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result["emailAddress"] = this.emailAddress
        if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
            __result["securityKeyActivationType"] = this.securityKeyActivationType as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
            __result["securityKeyActivationType"] = this.securityKeyActivationType as Serializable
        } else {
            throw UnsupportedOperationException(SecurityKeyActivationType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerificationWithCodeFragmentArgs {
            // Sets this class's loader before any read so that a Parcelable value can be rebuilt
            // from its stored class name.
            bundle.setClassLoader(VerificationWithCodeFragmentArgs::class.java.classLoader)
            val __emailAddress : String?
            if (bundle.containsKey("emailAddress")) {
                __emailAddress = bundle.getString("emailAddress")
                if (__emailAddress == null) {
                    throw IllegalArgumentException("Argument \"emailAddress\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"emailAddress\" is missing and does not have an android:defaultValue")
            }
            val __securityKeyActivationType : SecurityKeyActivationType?
            if (bundle.containsKey("securityKeyActivationType")) {
                if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java) ||
                    Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
                    // The raw value is cast to the nullable type, so a stored value of some other
                    // type fails here with a ClassCastException rather than the
                    // IllegalArgumentException below.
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
            // Both locals are smart-cast to non-null here because every null case has already
            // thrown.
            return VerificationWithCodeFragmentArgs(__emailAddress, __securityKeyActivationType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                VerificationWithCodeFragmentArgs {
            // Checks run in the same order as fromBundle, email first, so a handle missing both
            // keys reports the email error.
            val __emailAddress : String?
            if (savedStateHandle.contains("emailAddress")) {
                __emailAddress = savedStateHandle["emailAddress"]
                if (__emailAddress == null) {
                    throw IllegalArgumentException("Argument \"emailAddress\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"emailAddress\" is missing and does not have an android:defaultValue")
            }
            val __securityKeyActivationType : SecurityKeyActivationType?
            if (savedStateHandle.contains("securityKeyActivationType")) {
                if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java) ||
                    Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
                    // The handle's generic getter is typed by the local's declared type; a stored
                    // null is caught by the check below.
                    __securityKeyActivationType = savedStateHandle["securityKeyActivationType"]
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
            return VerificationWithCodeFragmentArgs(__emailAddress, __securityKeyActivationType)
        }
    }
}
