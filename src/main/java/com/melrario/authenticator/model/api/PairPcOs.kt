package com.melrario.authenticator.model.api

/**
 * Both fields default to empty strings, so PairPcOs() builds with no arguments.
 */
data class PairPcOs(
    val name: String = "",
    val version: String = ""
)
