/*
 * Immutable value carrying a single expiry time kept as a string.
 */
package com.melrario.authenticator.model

data class SecurityKeyLicense(
    val expireTime: String
)
