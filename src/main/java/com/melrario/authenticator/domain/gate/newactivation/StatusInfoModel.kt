/*
 * Pairs a numeric status with text and color strings.
 */
package com.melrario.authenticator.domain.gate.newactivation

data class StatusInfoModel(
    var text: String,
    var color: String,
    val status: Int)
