/*
 * Holds the single token string produced when signing with a code.
 */
package com.melrario.authenticator.domain.gate.signWithCode

data class SignWithCodeResponseModel(
    val token: String
)
