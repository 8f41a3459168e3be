/*
 * Immutable data class; its generated equality and copy cover every constructor property.
 */
package com.melrario.authenticator.domain.gate.newactivation

data class IndividualSecurityKeyResponseModel(
    val _id: String,
    val token: String,
    val status: Int,
    val statusInfo: StatusInfoModel,
    val workspace: WorkSpaceModel,
    val firstName: String? = null,
    val lastName: String? = null,
    val id: String,
    val cryptoCounter: Long,
    val tokenPolicy: SecurityKeyPolicy
)
