package com.melrario.authenticator.model.api

/**
 * Every field has a default, so an empty PairPcAppInfo() is valid; os alone stays null.
 */
data class PairPcAppInfo(
    val os: PairPcOs? = null,
    val version: String = "",
    val PCName: String = "",
    val ip: String = ""
)
