/*
 * Holds the non-null token string that code verification returns.
 */
package com.melrario.authenticator.model.api

data class VerificationWithCodeResponse(
    val token: String
)
