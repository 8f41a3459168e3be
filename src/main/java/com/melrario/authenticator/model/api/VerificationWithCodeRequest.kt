/*
 * Wraps one Authentication value as the body of a code verification request.
 */
package com.melrario.authenticator.model.api

import com.melrario.authenticator.model.Authentication

data class VerificationWithCodeRequest(
    val authentication: Authentication
)
