package com.melrario.authenticator.model.api

/**
 * code is an Int, so leading zeros in an entered code are not kept.
 */
data class PhoneVerificationRequest(
    val code: Int,
    val sessionId: String
)
