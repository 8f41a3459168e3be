/*
 * Holds one sessionId string; nothing here validates or parses it.
 */
package com.melrario.authenticator.model.api

data class SetPhoneNumberResponse(val sessionId: String)
