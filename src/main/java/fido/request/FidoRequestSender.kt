/*
 * Sends a FIDO request to a path and reports progress through FidoCallback.
 */
package fido.request

import com.melrario.authenticator.domain.gate.fidoHttp.acknowledge.HttpFidoRequestModel

interface FidoRequestSender {
    fun send(path: String, body: HttpFidoRequestModel, callback: FidoCallback)
}
