/*
 * Pairs the account's status info with its security key policy as one response value, compared
 * field by field.
 */
package com.melrario.authenticator.framework.network.response.gate.accountstatus

import com.melrario.authenticator.domain.gate.newactivation.SecurityKeyPolicy
import com.melrario.authenticator.domain.gate.newactivation.StatusInfoModel

data class WorkSpaceStatusResponse(
    val statusInfo: StatusInfoModel,
    val tokenPolicy: SecurityKeyPolicy
)
