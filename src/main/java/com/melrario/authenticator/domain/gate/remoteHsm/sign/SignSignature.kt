package com.melrario.authenticator.domain.gate.remoteHsm.sign

/**
 * The signature bytes of a remote-HSM sign reply, as the server serializes a byte buffer:
 * {"type":"Buffer","data":[...]}. RemoteSigner hands data on as the DER signature.
 */
data class SignSignature(
    val type: String?,
    val data: ByteArray
)
