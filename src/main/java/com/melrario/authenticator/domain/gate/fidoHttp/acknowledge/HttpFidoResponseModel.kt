/*
 * Has no fields, and toString returns an empty string instead of the default class name and hash.
 */
package com.melrario.authenticator.domain.gate.fidoHttp.acknowledge

class HttpFidoResponseModel {
    override fun toString(): String {
        return ""
    }
}
