/*
 * Holds a request message and a request ID key, and either may be null.
 */
package com.melrario.authenticator.domain.gate.fidoHttp.acknowledge

data class HttpFidoNotificationModel(val msgRequest: String?,val requestIDKey: String?)
