/*
 * Immutable data holder pairing an id string with a name string.
 */
package com.melrario.authenticator.domain.gate.locallog

data class RpInfoModel(
    val id: String,
    val name: String
)
