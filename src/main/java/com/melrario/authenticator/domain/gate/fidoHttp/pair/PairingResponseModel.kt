/*
 * Pairing result in which token is always non-null, while appInfo and appId may be null.
 */
package com.melrario.authenticator.domain.gate.fidoHttp.pair

data class PairingResponseModel(
    val appInfo: AppInfoModel?,
    val appId: String?,
    val token: String
)
