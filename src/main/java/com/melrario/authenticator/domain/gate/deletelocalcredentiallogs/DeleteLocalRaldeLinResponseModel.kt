/*
 * Wraps one non-null message string and carries no other fields.
 */
package com.melrario.authenticator.domain.gate.deletelocalcredentiallogs

data class DeleteLocalRaldeLinResponseModel (
    val message : String,
)
