/*
 * Phone OS and model strings, both required, passed as smartphoneInfo in PairingRequestBodyModel.
 */
package com.melrario.authenticator.domain.gate.fidoHttp.pair

data class SmartPhoneModel(
    val os: String,
    val model: String
)
