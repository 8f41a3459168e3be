package com.melrario.authenticator.domain.gate.fidoHttp.acknowledge

/**
 * Bundles four required strings: message response, app id, request id and info.
 */
data class HttpFidoRequestModel(val msgResponse: String, val appId: String, val requestId:String, val getInfo:String)
