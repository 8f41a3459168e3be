/*
 * Name and version must be given, while _id is nullable and defaults to null when omitted.
 */
package com.melrario.authenticator.domain.gate.welriMex

data class Os(
    val _id: String? = null,
    val name: String,
    val version: String
)
