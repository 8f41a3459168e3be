/*
 * One-field value whose res string falls back to an empty default when not supplied.
 */
package com.melrario.authenticator.domain.gate.notifyservice

data class UpdatePushNotificationTokenResponseModel(
    val res: String = ""
)
