/*
 * Immutable user record; only id is required, and the other four fields are nullable.
 */
package com.melrario.authenticator.model

data class UserInfo(
    val id: String,
    val name: String?,
    val displayName: String?,
    val icon: String? = null,
    val serverId: String? = null
)
