/*
 * Holds the upgrade result: status, user names, workspace, credential details, token policy and
 * license.
 */
package com.melrario.authenticator.model.api

import com.melrario.authenticator.domain.gate.newactivation.SecurityKeyPolicy
import com.melrario.authenticator.domain.gate.newactivation.StatusInfoModel
import com.melrario.authenticator.domain.gate.newactivation.WorkSpaceModel
import com.melrario.authenticator.model.SecurityKeyLicense

/**
 * Every field is nullable, but only message and license have no default, so whoever builds this
 * object must pass both, even as null.
 */
data class UpgradePlanResponse(

    val statusInfo: StatusInfoModel? = null,
    val id: String? = null,
    val lastName: String? = null,
    val firstName: String? = null,
    val cryptoCounter: Long? = null,
    val workspace: WorkSpaceModel? = null,
    val numOfCredentials: Int? = null,
    val credentialType: Int? = null,
    val tokenPolicy: SecurityKeyPolicy? = null,
    val message: String?,
    val license: SecurityKeyLicense?
)
