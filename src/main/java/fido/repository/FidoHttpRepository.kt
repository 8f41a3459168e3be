/*
 * Exposes FidoRepository's send through a narrower class. It forwards the path and request body
 * unchanged.
 */
package fido.repository

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.fidoHttp.acknowledge.HttpFidoRequestModel
import com.melrario.authenticator.domain.gate.fidoHttp.acknowledge.HttpFidoResponseModel

import repository.FidoRepository

import io.reactivex.rxjava3.core.Observable

class FidoHttpRepository(
    private val repository: FidoRepository
) {

    fun send(
        path: String,
        body: HttpFidoRequestModel
    ): Observable<Resource<HttpFidoResponseModel>> {

        // The returned Observable is the repository's own, with no extra scheduling or error
        // handling.
        return repository.send(
            path = path,
            body = body
        )
    }
}
