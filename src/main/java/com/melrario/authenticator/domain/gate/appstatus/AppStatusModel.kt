/*
 * Holds a status code and message, plus an optional latest version and link that default to null.
 */
package com.melrario.authenticator.domain.gate.appstatus

data class AppStatusModel(
    val code : Int,
    val msg : String,
    val latestVersion : String? = null,
    val link : String? = null
)
