/*
 * Pairs an Int resource with a SecurityKeySkin constant and makes the pair Parcelable by hand: the
 * int is written first, then the constant's name.
 */
package com.melrario.authenticator.model

import android.os.Parcel
import android.os.Parcelable
import com.melrario.authenticator.presentation.activation.SecurityKeySkin

data class SecurityKeySkinResource(
    val resource: Int,
    val value: SecurityKeySkin
) : Parcelable {
    class Creator : Parcelable.Creator<SecurityKeySkinResource> {
        /**
         * Reads in write order; valueOf throws on an unknown name.
         */
        override fun createFromParcel(parcel: Parcel) = SecurityKeySkinResource(
            parcel.readInt(), SecurityKeySkin.valueOf(parcel.readString() as String)
        )

        override fun newArray(size: Int): Array<SecurityKeySkinResource?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecurityKeySkinResource> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(resource)
        out.writeString(value.name)
    }
}
