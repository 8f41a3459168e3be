/*
 * Bundles a created key's public key and credential strings with its relying party and user.
 */
package com.melrario.authenticator.domain.gate.remoteHsm.createkey

import com.melrario.authenticator.model.RpInfo
import com.melrario.authenticator.model.UserInfo

class CreateKeyModel(
    val publicKey: String,
    val credentialId: String,
    val credRandom: String,
    val rpInfo: RpInfo,
    val userInfo: UserInfo
)
