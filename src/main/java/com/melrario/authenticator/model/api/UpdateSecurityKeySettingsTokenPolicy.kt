/*
 * Holds a name and two integer settings for a security key token policy.
 */
package com.melrario.authenticator.model.api

data class UpdateSecurityKeySettingsTokenPolicy(
    val name: String,
    val verification: Int,
    val skin: Int,
)
