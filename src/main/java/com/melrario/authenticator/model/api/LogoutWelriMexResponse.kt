/*
 * Wraps a single res string, which has a default so it may be omitted.
 */
package com.melrario.authenticator.model.api

data class LogoutWelriMexResponse(
    val res: String = ""
)
