/*
 * Pairs a SecurityKeyStatus with its StatusInfoModel and SecurityKeyPolicy; all three are non-null
 * and have no defaults, so each must be supplied.
 */
package com.melrario.authenticator.domain.gate.account.status

import com.melrario.authenticator.domain.SecurityKeyStatus
import com.melrario.authenticator.domain.gate.newactivation.SecurityKeyPolicy
import com.melrario.authenticator.domain.gate.newactivation.StatusInfoModel

data class WorkSpaceSecurityKeyStatus(
    val status: SecurityKeyStatus,
    val statusInfo: StatusInfoModel,
    val tokenPolicy: SecurityKeyPolicy
)
