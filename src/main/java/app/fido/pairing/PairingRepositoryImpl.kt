/*
 * Sends a pairing request to the remote service as an RxJava stream of Resource values, so callers
 * get failures as emitted values rather than onError. When offline, the stream emits one error
 * Resource and makes no request. Otherwise the response is checked for null and wrapped as a
 * success. Any error raised upstream, including by those checks, becomes an error Resource. The
 * work is subscribed on the io scheduler, and applyLoading is composed last.
 */
package app.fido.pairing

import app.di.factories.RemoteWebAuthnService
import app.network.NetworkMonitor
import api.PairingApi
import app.ui.applyLoading
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.fidoHttp.pair.PairingRequestBodyModel
import com.melrario.authenticator.domain.gate.fidoHttp.pair.PairingResponseModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class PairingRepositoryImpl(private val service: RemoteWebAuthnService):PairingApi {

    override fun pair(
        authorization: String,
        body: PairingRequestBodyModel
    ): Observable<Resource<PairingResponseModel>> {
        // The connectivity check runs once, when pair is called, not when the returned stream is
        // subscribed.
        if (NetworkMonitor.isConnected) {
            return service.pair(
                authorization,
                body
            )
                .doOnNext {
                    // A null response throws here, so onErrorReturn below turns it into an error
                    // Resource.
                    validateResponse(it)
                }
                .map {
                    toSuccessResource(it)
                }
                .onErrorReturn {
                    toErrorResource(it)
                }
                .subscribeOn(Schedulers.io())
                .compose(applyLoading())
        } else {
            return Observable.just(Resource.error(Exception("Internet connection is unavailable.")))
        }
    }

    private fun toSuccessResource(data: PairingResponseModel?): Resource<PairingResponseModel> {
        return data?.run {
            Resource.success(this)
        } ?: throw IllegalStateException("Service response is invalid.")
    }

    private fun validateResponse(data: PairingResponseModel?) {
        data ?: throw IllegalStateException("Service response is null.")
    }

    private fun toErrorResource(throwable: Throwable): Resource<PairingResponseModel> {
        return Resource.error(throwable)

    }
}
