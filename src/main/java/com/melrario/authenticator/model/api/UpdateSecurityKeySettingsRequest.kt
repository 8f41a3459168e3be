/*
 * Wraps one token policy as the body of a security key settings update.
 */
package com.melrario.authenticator.model.api

data class UpdateSecurityKeySettingsRequest(
    val tokenPolicy: UpdateSecurityKeySettingsTokenPolicy
)
