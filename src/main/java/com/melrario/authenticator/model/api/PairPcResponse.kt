package com.melrario.authenticator.model.api

/**
 * token is non-nullable, unlike appInfo and appId, which callers must null-check.
 */
data class PairPcResponse(
    val appInfo: PairPcAppInfo?,
    val appId: String?,
    val token: String
)
