/*
 * Carries a single text message as the result of deleting a credential.
 */
package com.melrario.authenticator.domain.gate.remoteHsm.delete

class DeleteCredentialModel(
    val message: String
)
