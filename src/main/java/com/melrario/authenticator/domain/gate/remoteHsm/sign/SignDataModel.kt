/*
 * Wraps a single signature value in a data class.
 */
package com.melrario.authenticator.domain.gate.remoteHsm.sign

data class SignDataModel(
    val signature: SignSignature
)
