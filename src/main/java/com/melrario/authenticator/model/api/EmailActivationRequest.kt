/*
 * Holds the email and request type, with first and last name left null unless given.
 */
package com.melrario.authenticator.model.api

data class EmailActivationRequest(
    val email: String,
    val requestType: Int,
    val firstName: String? = null,
    val lastName: String? = null
)
