/*
 * Describes an existing security key with its status, owner names and workspace; only the first
 * and last names may be null.
 */
package com.melrario.authenticator.model

import com.melrario.authenticator.domain.gate.newactivation.StatusInfoModel
import com.melrario.authenticator.domain.gate.newactivation.WorkSpaceModel

data class ExistSecurityKey(
        var _id: String,
        var statusInfo: StatusInfoModel,
        var firstName: String? = null,
        var lastName: String? = null,
        var id: String,
        var workspace: WorkSpaceModel
)
