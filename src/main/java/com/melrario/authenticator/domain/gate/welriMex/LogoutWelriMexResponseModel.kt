/*
 * Single res string, set to an empty default when the constructor gets no argument.
 */
package com.melrario.authenticator.domain.gate.welriMex

data class LogoutWelriMexResponseModel(
    val res: String = ""
)
