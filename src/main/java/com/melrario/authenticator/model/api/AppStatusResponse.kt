/*
 * Status reply holding a code and message; latest version and link default to null.
 */
package com.melrario.authenticator.model.api

data class AppStatusResponse(
    val code: Int,
    val msg: String,
    val latestVersion: String? = null,
    val link: String? = null
)
