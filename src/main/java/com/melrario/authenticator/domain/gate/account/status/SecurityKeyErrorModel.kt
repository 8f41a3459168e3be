/*
 * Holds an error payload for a security key; every field may be null.
 */
package com.melrario.authenticator.domain.gate.account.status

data class SecurityKeyErrorModel(
    val code: Int?,
    val msg: String?,
    val latestVersion: String?,
    val link: String?
)
