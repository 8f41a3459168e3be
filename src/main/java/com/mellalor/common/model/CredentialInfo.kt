package com.mellalor.common.model

import java.io.Serializable
import java.util.Date

/**
 * A credential of the phone's authenticator as the screens and transactions see it.
 */
class CredentialInfo(
    val authId: String?,
    val id: ByteArray,
    val rk: Boolean,
    val alg: Int,
    val rpIcon: String?,
    val rpId: String?,
    val rpDisplayName: String?,
    val userDisplayName: String?,
    val userName: String?,
    val userId: ByteArray?,
    val signCounts: Int,
    val credBlob: ByteArray?,
    val credProtect: Int,
    val createAt: Date
) : Serializable
