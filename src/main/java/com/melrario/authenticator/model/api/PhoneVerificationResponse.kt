/*
 * Carries a single notifyId string; data class equality compares only that value.
 */
package com.melrario.authenticator.model.api

data class PhoneVerificationResponse(val notifyId: String)
