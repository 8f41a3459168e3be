package com.mellalor.common.model

/** A credential of the phone's authenticator as a list shows it; times in ms. */
open class CredentialSummary(
    val id: ByteArray,
    val rpId: String?,
    val userDisplayName: String?,
    val updateAt: Long,
    val createAt: Long
)
