/*
 * Pairs relying-party and user info with an action, credential id and text timestamp.
 */
package com.melrario.authenticator.model

data class ActivityLogApiModel(
    val rpInfo: RpInfo,
    val userInfo: UserInfo,
    val action: Int,
    val credentialId: String,
    val createdAt: String
)
