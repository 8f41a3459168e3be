/*
 * Carries one credential action with party and user info models; its timestamp is a String.
 */
package com.melrario.authenticator.model

import com.melrario.authenticator.domain.gate.locallog.RpInfoModel
import com.melrario.authenticator.domain.gate.locallog.UserInfoModel

data class CredentialActivity(
    val action: Int,
    val rpInfo: RpInfoModel,
    val userInfo: UserInfoModel,
    val credentialId: String,
    val createdAt: String,
)
