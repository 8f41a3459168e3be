/*
 * Holds a security key record with a numeric status, its status info, optional names and a
 * workspace.
 */
package com.melrario.authenticator.domain.gate.newactivation

data class SecurityKeyModel(
    var _id: String,
    var status: Int,
    var statusInfo: StatusInfoModel,
    var firstName: String? = null,
    var lastName: String? = null,
    var id: String,
    var workspace: WorkSpaceModel
){




}
