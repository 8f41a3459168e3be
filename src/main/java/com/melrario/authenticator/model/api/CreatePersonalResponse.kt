/*
 * Reply to a personal creation request, carrying the key token, status details, workspace, owner
 * names, crypto counter and key policy.
 */
package com.melrario.authenticator.model.api

import com.melrario.authenticator.domain.gate.newactivation.SecurityKeyPolicy
import com.melrario.authenticator.domain.gate.newactivation.StatusInfoModel
import com.melrario.authenticator.domain.gate.newactivation.WorkSpaceModel

data class CreatePersonalResponse(
    val _id: String,
    val token: String,
    val status: Int,
    val statusInfo: StatusInfoModel,
    val workspace : WorkSpaceModel,
    val firstName: String,
    val lastName: String,
    val id : String,
    val cryptoCounter: Long,
    val tokenPolicy: SecurityKeyPolicy,
    val messageRequest: String?
)
