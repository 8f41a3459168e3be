/*
 * Groups five non-null strings: request message, id, ip, location and message timestamp.
 */
package com.melrario.authenticator.domain.gate.fidoHttp.checkRequest

data class CheckRequestResponseModel(
    val msgRequest : String,
    val id : String,
    val ip: String,
    val location: String,
    val msgTimestamp: String,
)
