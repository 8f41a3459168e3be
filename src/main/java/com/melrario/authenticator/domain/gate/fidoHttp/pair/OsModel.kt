/*
 * Operating system name and version used as AppInfoModel.os; both are nullable and default to
 * null.
 */
package com.melrario.authenticator.domain.gate.fidoHttp.pair

data class OsModel(
    val name: String? = null,
    val version: String? = null
)
