/*
 * Holds one stored activity record and converts it to the ActivityLog model.
 */
package activitylog

import com.melrario.authenticator.model.ActivityLog

data class ActivityLogEntity(val id: Int,

                             val credentialId: String,

                             val actionType: Int,

                             val rpId: String,

                             val rpName: String?,

                             val userId: String,

                             val userName: String?,

                             val userDisplayName: String?,

                             val createdAt: Long) {

    /**
     * Fields are passed positionally, so reordering either constructor swaps same-typed values
     * such as rpId and userId.
     */
    fun toActivityLog(): ActivityLog {
        return ActivityLog(id, credentialId, actionType, rpId, rpName, userId, userName, userDisplayName, createdAt)
    }
}
