/*
 * Carries the workspace, id and key policy; firstName and lastName default to null, so callers may
 * leave them out.
 */
package com.melrario.authenticator.domain.gate.validation

import com.melrario.authenticator.domain.gate.newactivation.SecurityKeyPolicy
import com.melrario.authenticator.domain.gate.newactivation.WorkSpaceModel

data class ValidationResponseModel(
    val workspace: WorkSpaceModel,
    val firstName: String? = null,
    val lastName: String? = null,
    val id: String,
    val tokenPolicy: SecurityKeyPolicy
)
