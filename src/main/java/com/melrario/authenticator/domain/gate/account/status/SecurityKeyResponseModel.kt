/*
 * Carries a security key's status response. Only status is required; every other field defaults to
 * null when it is not supplied.
 */
package com.melrario.authenticator.domain.gate.account.status

import com.melrario.authenticator.domain.gate.newactivation.SecurityKeyPolicy
import com.melrario.authenticator.domain.gate.newactivation.StatusInfoModel
import com.melrario.authenticator.domain.gate.newactivation.WorkSpaceModel

/**
 * status is a raw integer; SecurityKeyStatus.ofValue can turn it into an enum, and any code it
 * does not match becomes UNKNOWN.
 */
data class SecurityKeyResponseModel(
    val status: Int,
    val statusInfo: StatusInfoModel? = null,
    val id: String? = null,
    val lastName: String? = null,
    val cryptoCounter: Long? = null,
    val workspace: WorkSpaceModel? = null,
    val numOfCredentials: Int? = null,
    val credentialType: Int? = null,
    val tokenPolicy: SecurityKeyPolicy? = null
)
