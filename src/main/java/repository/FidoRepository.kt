/*
 * Wraps the acknowledge call as a stream of Resource values that never ends in onError.
 */
package repository

import app.di.factories.RemoteWebAuthnService
import app.network.NetworkMonitor
import app.ui.applyLoading
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.fidoHttp.acknowledge.HttpFidoRequestModel
import com.melrario.authenticator.domain.gate.fidoHttp.acknowledge.HttpFidoResponseModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Posts the acknowledgement of a push-delivered FIDO request (POST /acknowledge) under the
 * pairing token given as path.
 */
class FidoRepository(private val service: RemoteWebAuthnService) {

    fun send(path: String, body: HttpFidoRequestModel): Observable<Resource<HttpFidoResponseModel>> {
        // When offline, it answers at once with an error Resource and never calls the service.
        if (!NetworkMonitor.isConnected) {
            return Observable.just(Resource.error(Exception("Internet connection is unavailable.")))
        }
        // Failures become Resource.error items, and subscribeOn moves the request to the io
        // scheduler before applyLoading is composed in.
        return service.acknowledge(path, body)
            .map { Resource.success(it) }
            .onErrorReturn { Resource.error(it) }
            .subscribeOn(Schedulers.io())
            .compose(applyLoading())
    }
}
