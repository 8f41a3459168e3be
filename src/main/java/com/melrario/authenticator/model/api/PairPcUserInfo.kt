package com.melrario.authenticator.model.api

/**
 * id is required and non-nullable; there is no default value.
 */
data class PairPcUserInfo(
    val id: String
)
