/*
 * Carries a security key's status, token, owner and workspace details between Android components
 * as a Parcelable. writeToParcel writes all twelve fields in constructor order. The nested Creator
 * reads them back in that same order to rebuild the object, and the CREATOR field exposes that
 * creator.
 */
package com.melrario.authenticator.model

import android.os.Parcel
import android.os.Parcelable

data class OneSecurityKeyParcelModel(
        var status: Int,
        var statusText: String,
        var statusColor: String,
        var token: String,
        var _id: String,
        var id: String,
        var firstName: String? = null,
        var lastName: String? = null,
        var workSpace_Id: String? = null,
        var workspaceId: String,
        var workspaceIcon: String? = null,
        var workspaceName: String? = null
): Parcelable{
    override fun describeContents(): Int {
        return 0
    }
    /**
     * The write order here must match the reads in createFromParcel exactly, because Parcel values
     * are read back by position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(status)
        out.writeString(statusText)
        out.writeString(statusColor)
        out.writeString(token)
        out.writeString(_id)
        out.writeString(id)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(workSpace_Id)
        out.writeString(workspaceId)
        out.writeString(workspaceIcon)
        out.writeString(workspaceName)
    }
    class Creator : Parcelable.Creator<OneSecurityKeyParcelModel> {
        /**
         * The six non-null string fields are force-unwrapped, so a null read for any of them
         * throws; the nullable fields are passed through as read.
         */
        override fun createFromParcel(parcel: Parcel): OneSecurityKeyParcelModel {
            return OneSecurityKeyParcelModel(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OneSecurityKeyParcelModel?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * Android looks up this static CREATOR field by name when unparcelling.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OneSecurityKeyParcelModel> = Creator()
    }
}
