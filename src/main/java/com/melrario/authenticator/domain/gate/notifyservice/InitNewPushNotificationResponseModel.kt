/*
 * Immutable value holding one non-null notifyId string; data-class equality compares only that
 * string.
 */
package com.melrario.authenticator.domain.gate.notifyservice

data class InitNewPushNotificationResponseModel(
    val notifyId: String
)
