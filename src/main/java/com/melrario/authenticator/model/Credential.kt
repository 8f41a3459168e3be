/*
 * Models a stored credential as a list item that can be passed between Android components as a
 * Parcelable. writeToParcel and Creator must handle the fields in the same order, with a 0/1 flag
 * ahead of each nullable enum. Helper methods map the status and registration-type enums to
 * resource ids. A companion comparator orders credentials by rpId.
 */
package com.melrario.authenticator.model

import android.os.Parcel
import android.os.Parcelable
import com.mellalor.wekey.R
import com.melrario.authenticator.domain.SecurityKeyStatus
import com.melrario.authenticator.domain.SecurityKeyType
import java.util.Comparator
import java.util.Locale

/**
 *
 * @Description: data class of credential
 */

class Credential(
    val credentialId: String?,
    val rpId: String?,
    val rpDisplayName: String?,
    val userDisplayName: String?,
    val userName: String?,
    val userIcon: String?,
    val securityKeyStatus: SecurityKeyStatus?,
    val updatedTime: String?,
    val createdTime: String?,
    val credentialRegistrationType: SecurityKeyType?,
    var preset: Boolean
) : CredentialListItem(), Parcelable {

    constructor() : this(null, null, null, null, null, null, null, null, null, null, false)

    // credentialRegistrationType is not compared here
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is Credential) {
            return false
        }
        if (other === this) {
            return true
        }
        // Compares ten fields with ==, so two null values count as equal.
        return credentialId == other.credentialId && rpId == other.rpId
                && rpDisplayName == other.rpDisplayName && userDisplayName == other.userDisplayName
                && userName == other.userName && userIcon == other.userIcon
                && securityKeyStatus == other.securityKeyStatus && updatedTime == other.updatedTime
                && createdTime == other.createdTime && preset == other.preset
    }

    override fun hashCode(): Int {
        // Uses the 31-multiplier scheme; Kotlin's hashCode on a null value returns 0, so a null
        // field adds nothing before the next multiply.
        var result = credentialId.hashCode()
        result = 31 * result + rpId.hashCode()
        result = 31 * result + rpDisplayName.hashCode()
        result = 31 * result + userDisplayName.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + userIcon.hashCode()
        result = 31 * result + securityKeyStatus.hashCode()
        result = 31 * result + updatedTime.hashCode()
        result = 31 * result + createdTime.hashCode()
        result = 31 * result + credentialRegistrationType.hashCode()
        result = 31 * result + preset.hashCode()
        return result
    }

    /**
     * Prints status as tokenStatus and updatedTime as usedTime, and leaves out the registration
     * type and preset.
     */
    override fun toString(): String {
        return ("Credential{"
                + "credentialId=" + credentialId
                + ", rpId='" + rpId + '\''
                + ", rpDisplayName='" + rpDisplayName + '\''
                + ", userDisplayName='" + userDisplayName + '\''
                + ", userName='" + userName + '\''
                + ", userIcon='" + userIcon + '\''
                + ", tokenStatus='" + securityKeyStatus + '\''
                + ", usedTime='" + updatedTime + '\''
                + ", createdTime='" + createdTime + '\''
                + '}')
    }

    /**
     * A result of 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * UNKNOWN shares the inactive label, and a null status yields 0 instead of a string resource
     * id.
     */
    fun getStatusLabel(): Int {
        return when (securityKeyStatus) {
            SecurityKeyStatus.ACTIVE -> R.string.label_active
            SecurityKeyStatus.INACTIVE -> R.string.label_inactive
            SecurityKeyStatus.LOCKED -> R.string.label_locked
            SecurityKeyStatus.UNKNOWN -> R.string.label_inactive
            else -> 0
        }
    }

    /**
     * LOCAL and BASIC share the local image and REMOTE has its own, while null yields 0.
     */
    fun setCredentialRegistrationTypeImage(): Int {
        return when (credentialRegistrationType) {
            SecurityKeyType.LOCAL, SecurityKeyType.BASIC-> R.drawable.local_account_type
            SecurityKeyType.REMOTE -> R.drawable.remote_account_type
            else -> 0
        }
    }

    /**
     * A Parcel is read back in sequence with no field names, so this order must match
     * createFromParcel exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(credentialId)
        out.writeString(rpId)
        out.writeString(rpDisplayName)
        out.writeString(userDisplayName)
        out.writeString(userName)
        out.writeString(userIcon)
        // Writes 0 alone for null, or 1 followed by the enum name, so the reader knows whether a
        // string follows; for example, LOCKED writes 1 and then "LOCKED".
        if (securityKeyStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            securityKeyStatus?.name?.let { out.writeString(it) }
        }
        out.writeString(updatedTime)
        out.writeString(createdTime)
        if (credentialRegistrationType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            credentialRegistrationType?.name?.let { out.writeString(it) }
        }
        // The reader treats any nonzero value here as true.
        out.writeInt(if (preset) 1 else 0)
    }

    class Creator : Parcelable.Creator<Credential> {
        /**
         * Reads fields in write order, and reads each enum name only after a nonzero flag. valueOf
         * throws if the name does not match a constant.
         */
        override fun createFromParcel(parcel: Parcel): Credential {
            return Credential(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) SecurityKeyStatus.valueOf(parcel.readString()!!) else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) SecurityKeyType.valueOf(parcel.readString()!!) else null,
                parcel.readInt() != 0
            )

        }

        override fun newArray(size: Int): Array<Credential?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * In credentialRpIdComparator, Locale.ROOT keeps uppercasing independent of the device locale,
     * and the !! throws on a null rpId; for example, "b.com" sorts before "A.com".
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Credential> = Creator()

        // sorts by rpId, case-insensitive, in descending order
        @JvmField
        var credentialRpIdComparator =
            Comparator<Credential> { credential1, credential2 ->
                credential2.rpId!!.uppercase(
                    Locale.ROOT
                ).compareTo(credential1.rpId!!.uppercase(Locale.ROOT))
            }
    }
}
