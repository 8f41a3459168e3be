/*
 * Immutable value holding an id with an optional name and icon.
 */
package com.melrario.authenticator.model

data class RpInfo(
    val id: String,
    val name: String?,
    val icon: String? = null
)
