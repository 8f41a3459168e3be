/*
 * Immutable value of four strings; equality and hashing use all four.
 */
package com.melrario.authenticator.domain.gate.locallog

data class UserInfoModel(
    val id: String,
    val name: String,
    val displayName: String,
    val serverId: String,
)
