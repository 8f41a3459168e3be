/*
 * Wraps a single message string in an immutable data class value.
 */
package com.melrario.authenticator.domain.gate.newactivation

data class ActivationEmailModel(
    val message: String
)
