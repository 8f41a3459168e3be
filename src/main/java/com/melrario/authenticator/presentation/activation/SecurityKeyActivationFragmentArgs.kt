/*
 * Carries the three required arguments of the activation screen and converts them to and from a
 * Bundle or a SavedStateHandle. Reading and writing use the same string keys, oneTokenParcel,
 * securityKeyActivationType and linkType, so a value written by toBundle is read back by
 * fromBundle, and a value written by toSavedStateHandle is read back by fromSavedStateHandle. For
 * each field, the declared class is checked at run time: Parcelable first, then Serializable. A
 * class that is neither makes the call throw UnsupportedOperationException. Reading throws
 * IllegalArgumentException for a missing key or a null value rather than building a partial
 * object.
 */
package com.melrario.authenticator.presentation.activation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.melrario.authenticator.model.OneSecurityKeyParcelModel
import java.io.Serializable

/**
 * All three properties are non-null, so an instance can only exist once every argument has been
 * supplied. As a data class, two instances with equal parts compare equal.
 */
data class SecurityKeyActivationFragmentArgs(
        val oneTokenParcel: OneSecurityKeyParcelModel,
        val securityKeyActivationType: SecurityKeyActivationType,
        val linkType: SecurityKeyActivationLinkType
) : NavArgs {
    /**
     * Builds a new Bundle with one entry per property. The put method is chosen from the declared
     * class, not from the runtime instance, so every call takes the same branch.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a class implementing both is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(OneSecurityKeyParcelModel::class.java)) {
            result.putParcelable("oneTokenParcel", this.oneTokenParcel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OneSecurityKeyParcelModel::class.java)) {
            result.putSerializable("oneTokenParcel", this.oneTokenParcel as Serializable)
        } else {
            // Reached only when the class implements neither interface, and the partly filled
            // Bundle is dropped.
            throw UnsupportedOperationException(OneSecurityKeyParcelModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // SecurityKeyActivationType is an enum that does not implement Parcelable, so this test
        // fails. The Serializable branch below stores it, because every Java enum is Serializable.
        if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
            result.putParcelable("securityKeyActivationType", this.securityKeyActivationType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
            result.putSerializable("securityKeyActivationType", this.securityKeyActivationType as Serializable)
        } else {
            throw UnsupportedOperationException(SecurityKeyActivationType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // SecurityKeyActivationLinkType implements Parcelable, so this branch stores it, and its
        // writeToParcel writes only the constant's name.
        if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationLinkType::class.java)) {
            result.putParcelable("linkType", this.linkType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SecurityKeyActivationLinkType::class.java)) {
            result.putSerializable("linkType", this.linkType as Serializable)
        } else {
            throw UnsupportedOperationException(SecurityKeyActivationLinkType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle but stores the values in a new SavedStateHandle through set. Its keys and
     * branch order must stay in step with fromSavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(OneSecurityKeyParcelModel::class.java)) {
            result.set("oneTokenParcel", this.oneTokenParcel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OneSecurityKeyParcelModel::class.java)) {
            result.set("oneTokenParcel", this.oneTokenParcel as Serializable)
        } else {
            throw UnsupportedOperationException(OneSecurityKeyParcelModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
            result.set("securityKeyActivationType",
                    this.securityKeyActivationType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
            result.set("securityKeyActivationType",
                    this.securityKeyActivationType as Serializable)
        } else {
            throw UnsupportedOperationException(SecurityKeyActivationType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationLinkType::class.java)) {
            result.set("linkType", this.linkType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SecurityKeyActivationLinkType::class.java)) {
            result.set("linkType", this.linkType as Serializable)
        } else {
            throw UnsupportedOperationException(SecurityKeyActivationLinkType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SecurityKeyActivationFragmentArgs {
            // The class loader is set before any get call so the Bundle can unparcel this app's
            // own classes, such as the model and the link type. A Bundle restored from a Parcel
            // may otherwise fail to find them.
            bundle.setClassLoader(SecurityKeyActivationFragmentArgs::class.java.classLoader)
            // Declared nullable so the raw lookup can be tested, then smart-cast to the non-null
            // constructor parameter once the null check passes.
            val __oneTokenParcel : OneSecurityKeyParcelModel?
            if (bundle.containsKey("oneTokenParcel")) {
                if (Parcelable::class.java.isAssignableFrom(OneSecurityKeyParcelModel::class.java) || Serializable::class.java.isAssignableFrom(OneSecurityKeyParcelModel::class.java)) {
                    // bundle.get returns an untyped value, and the cast accepts null. A stored
                    // value of some other class fails here with ClassCastException rather than
                    // IllegalArgumentException.
                    __oneTokenParcel = bundle.get("oneTokenParcel") as OneSecurityKeyParcelModel?
                    if (__oneTokenParcel == null) {
                        throw IllegalArgumentException("Argument \"oneTokenParcel\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(OneSecurityKeyParcelModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"oneTokenParcel\" is missing and does not have an android:defaultValue")
            }
            // Same steps as for oneTokenParcel. An absent key, a null value, or an unsupported
            // class each stops the whole read.
            val __securityKeyActivationType : SecurityKeyActivationType?
            if (bundle.containsKey("securityKeyActivationType")) {
                if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java) || Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
                    // The enum comes back through its Serializable form, matching how toBundle
                    // stored it.
                    __securityKeyActivationType = bundle.get("securityKeyActivationType") as SecurityKeyActivationType?
                    if (__securityKeyActivationType == null) {
                        throw IllegalArgumentException("Argument \"securityKeyActivationType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(SecurityKeyActivationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"securityKeyActivationType\" is missing and does not have an android:defaultValue")
            }
            val __linkType : SecurityKeyActivationLinkType?
            if (bundle.containsKey("linkType")) {
                if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationLinkType::class.java) || Serializable::class.java.isAssignableFrom(SecurityKeyActivationLinkType::class.java)) {
                    // The link type comes back through its CREATOR, which rebuilds the constant
                    // from the stored name.
                    __linkType = bundle.get("linkType") as SecurityKeyActivationLinkType?
                    if (__linkType == null) {
                        throw IllegalArgumentException("Argument \"linkType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(SecurityKeyActivationLinkType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"linkType\" is missing and does not have an android:defaultValue")
            }
            // Reached only after all three checks pass, so each local here is non-null.
            return SecurityKeyActivationFragmentArgs(__oneTokenParcel, __securityKeyActivationType, __linkType)
        }

        /**
         * Applies the same presence, class and null checks as fromBundle, but reads from a
         * SavedStateHandle through contains and get. No class loader step is taken here.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SecurityKeyActivationFragmentArgs {
            val __oneTokenParcel : OneSecurityKeyParcelModel?
            if (savedStateHandle.contains("oneTokenParcel")) {
                if (Parcelable::class.java.isAssignableFrom(OneSecurityKeyParcelModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(OneSecurityKeyParcelModel::class.java)) {
                    // contains is true even when the stored value is null, which is why the null
                    // check below is still needed.
                    __oneTokenParcel = savedStateHandle.get<OneSecurityKeyParcelModel>("oneTokenParcel")
                    if (__oneTokenParcel == null) {
                        throw IllegalArgumentException("Argument \"oneTokenParcel\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(OneSecurityKeyParcelModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"oneTokenParcel\" is missing and does not have an android:defaultValue")
            }
            val __securityKeyActivationType : SecurityKeyActivationType?
            if (savedStateHandle.contains("securityKeyActivationType")) {
                if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java) ||
                        Serializable::class.java.isAssignableFrom(SecurityKeyActivationType::class.java)) {
                    __securityKeyActivationType =
                            savedStateHandle.get<SecurityKeyActivationType>("securityKeyActivationType")
                    if (__securityKeyActivationType == null) {
                        throw IllegalArgumentException("Argument \"securityKeyActivationType\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(SecurityKeyActivationType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"securityKeyActivationType\" is missing and does not have an android:defaultValue")
            }
            val __linkType : SecurityKeyActivationLinkType?
            if (savedStateHandle.contains("linkType")) {
                if (Parcelable::class.java.isAssignableFrom(SecurityKeyActivationLinkType::class.java) ||
                        Serializable::class.java.isAssignableFrom(SecurityKeyActivationLinkType::class.java)) {
                    __linkType =
                            savedStateHandle.get<SecurityKeyActivationLinkType>("linkType")
                    if (__linkType == null) {
                        throw IllegalArgumentException("Argument \"linkType\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(SecurityKeyActivationLinkType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"linkType\" is missing and does not have an android:defaultValue")
            }
            // Field order must match the constructor: model, activation type, then link type.
            return SecurityKeyActivationFragmentArgs(__oneTokenParcel, __securityKeyActivationType,
                    __linkType)
        }
    }
}
