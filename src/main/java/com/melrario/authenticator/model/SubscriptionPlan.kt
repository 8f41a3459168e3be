/*
 * Plan data parsed by Gson, with title taken from the "titleV2" key, and hand-marshalled as a
 * Parcelable. writeToParcel emits two strings, five ints and a final string, and Creator reads
 * them back purely by position.
 */
package com.melrario.authenticator.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubscriptionPlan(
    @SerializedName("titleV2") val title: String,
    val description: String,
    val price: Int,
    val expireDatePerDay: Int,
    val expireDatePerYear: Int,
    val expireDatePerMonth: Int,
    val credentialType: Int,
    val identifier: String
) : Parcelable {
    class Creator : Parcelable.Creator<SubscriptionPlan> {
        override fun createFromParcel(parcel: Parcel): SubscriptionPlan {

            // Ints arrive as price, then expiry per day, year and month, then credentialType;
            // swapping any two mixes values without error, since all are Int.
            return SubscriptionPlan(
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString() as String
            )
        }

        override fun newArray(size: Int): Array<SubscriptionPlan?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionPlan> = Creator()
    }

    override fun describeContents() = 0

    /**
     * Any new field needs matching edits here and in the Creator.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(description)
        out.writeInt(price)
        out.writeInt(expireDatePerDay)
        out.writeInt(expireDatePerYear)
        out.writeInt(expireDatePerMonth)
        out.writeInt(credentialType)
        out.writeString(identifier)
    }
}
