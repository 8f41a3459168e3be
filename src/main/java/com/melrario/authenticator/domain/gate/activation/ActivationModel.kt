/*
 * Holds activation data: a token, two identifiers, status info, workspace, a credential count, a
 * counter and a token policy.
 */
package com.melrario.authenticator.domain.gate.activation

import com.melrario.authenticator.domain.gate.newactivation.SecurityKeyPolicy
import com.melrario.authenticator.domain.gate.newactivation.StatusInfoModel
import com.melrario.authenticator.domain.gate.newactivation.WorkSpaceModel

/**
 * Only firstName and lastName have defaults. messageRequest is nullable but has no default, so
 * callers must pass it, even as null, while _id and id are both required.
 */
data class ActivationModel (
    val token: String,
    val _id: String,
    val statusInfo: StatusInfoModel,
    val workspace: WorkSpaceModel,
    val firstName: String? = null,
    val lastName: String? = null,
    val id: String,
    val numOfCredentials: Int,
    val cryptoCounter: Long,
    val tokenPolicy: SecurityKeyPolicy,
    val messageRequest: String?
)
