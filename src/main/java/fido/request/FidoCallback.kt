/*
 * Receives start, finish and success events for one FIDO request.
 */
package fido.request

import com.melrario.authenticator.domain.gate.fidoHttp.acknowledge.HttpFidoResponseModel

interface FidoCallback {
    fun onStart()
    fun onFinish()
    fun onSuccess(fidoResponse: HttpFidoResponseModel)
}
