/*
 * Holds a paired app's OS, version, PCName and ip; every field is nullable and defaults to null.
 */
package com.melrario.authenticator.domain.gate.fidoHttp.pair

data class AppInfoModel(
    val os: OsModel? = null,
    val version: String? = null,
    val PCName: String? = null,
    val ip: String? = null
)
