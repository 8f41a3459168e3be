/*
 * Holds an account record that combines status info, workspace, credential counts, a counter and a
 * token policy, where any field may be absent.
 */
package com.melrario.authenticator.domain.gate.account.status

import com.melrario.authenticator.domain.gate.newactivation.SecurityKeyPolicy
import com.melrario.authenticator.domain.gate.newactivation.StatusInfoModel
import com.melrario.authenticator.domain.gate.newactivation.WorkSpaceModel

/**
 * Every property is nullable and defaults to null, so an instance can be built with no arguments
 * and any subset of fields can stay unset.
 */
data class UpgradeResponseModel (
    val statusInfo: StatusInfoModel? = null,
    val id: String? = null,
    val lastName: String? = null,
    val firstName: String? = null,
    val cryptoCounter: Long? = null,
    val workspace: WorkSpaceModel? = null,
    val numOfCredentials: Int? = null,
    val credentialType: Int? = null,
    val tokenPolicy: SecurityKeyPolicy? = null
)
