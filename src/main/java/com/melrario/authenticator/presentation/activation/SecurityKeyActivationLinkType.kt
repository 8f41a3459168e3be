/*
 * Distinguishes the two link flows, activation and getting a token, and makes them Parcelable by
 * name so they can travel in a Bundle.
 */
package com.melrario.authenticator.presentation.activation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Activation by link or get token by link
 */
@Keep
enum class SecurityKeyActivationLinkType : Parcelable {

    ACTIVATION_LINK,

    GET_TOKEN_LINK;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        // Only the constant's name is written. Renaming a constant stops values parcelled under
        // the old name from being read back.
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<SecurityKeyActivationLinkType> {
        override fun createFromParcel(parcel: Parcel): SecurityKeyActivationLinkType {
            // valueOf throws IllegalArgumentException for an unknown name, and !! throws when the
            // string read is null.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SecurityKeyActivationLinkType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecurityKeyActivationLinkType> = Creator()
    }

}
