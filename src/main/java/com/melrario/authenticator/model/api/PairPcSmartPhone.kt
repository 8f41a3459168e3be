package com.melrario.authenticator.model.api

/**
 * os and model have no defaults, so both must be supplied on construction.
 */
data class PairPcSmartPhone(
    val os: String,
    val model: String
)
