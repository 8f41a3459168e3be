/*
 * Holds an email address paired with a numeric code.
 */
package com.melrario.authenticator.model

data class Authentication(
    val email: String,
    val code: Int
)
