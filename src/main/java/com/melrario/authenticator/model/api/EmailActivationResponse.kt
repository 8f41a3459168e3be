/*
 * Holds a title and message, either of which may be null.
 */
package com.melrario.authenticator.model.api

data class EmailActivationResponse(
    val title: String?,
    val message: String?
)
