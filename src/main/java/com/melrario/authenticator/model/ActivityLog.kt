/*
 * Holds one activity-log record of an action taken with a credential for a relying party and user,
 * timestamped as a Long.
 */
package com.melrario.authenticator.model

import activitylog.ActivityLogEntity

/**
 *
 * @Description: data class of activity log
 */

data class ActivityLog(
    val id: Int = 0,
    val credentialId: String,
    val action: Int,
    val rpId: String,
    val rpName: String?,
    val userId: String,
    val userName: String?,
    val userDisplayName: String?,
    val createdAt: Long
){
    /**
     * Passes every field, including id, to the positional entity constructor in declared order.
     */
    fun toEntity(): ActivityLogEntity{
        return ActivityLogEntity(
            id, credentialId, action, rpId, rpName, userId, userName, userDisplayName, createdAt
        )
    }
}
