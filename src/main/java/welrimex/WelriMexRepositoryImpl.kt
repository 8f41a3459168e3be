/*
 * Fetches WelriMex data from the remote service and wraps each result or failure in a Resource, so
 * errors arrive as items instead of ending the stream. The request is subscribed on the IO
 * scheduler and passed through applyLoading.
 */
package welrimex

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.welriMex.AllWelriMexResponseModel
import app.ui.applyLoading
import io.reactivex.rxjava3.schedulers.Schedulers
import app.network.NetworkMonitor
import io.reactivex.rxjava3.core.Observable
import domain.welrimex.WelriMexDataSource
import app.di.factories.RemoteWebAuthnService

class WelriMexRepositoryImpl(private val service: RemoteWebAuthnService) : WelriMexDataSource {

    companion object {
        private fun toErrorResource(e: Throwable): Resource<AllWelriMexResponseModel> {
            return Resource.error(e)
        }

        private fun toResource(model: AllWelriMexResponseModel): Resource<AllWelriMexResponseModel> {
            // If this check fails, it throws inside map, where onErrorReturn turns it into an
            // error Resource.
            return checkNotNull(Resource.success(model)) { "Service response is invalid." }
        }
    }

    /**
     * When offline, no request is made and a single error Resource is emitted at once, without
     * going through applyLoading.
     */
    override fun fetchDalbeRo(pairedToken: String, index: Int): Observable<Resource<AllWelriMexResponseModel>> {
        return if (NetworkMonitor.isConnected) {
            service.getDalbeRo(pairedToken, index)
                .doOnNext { model -> checkNotNull(model) { "Service response is null." } }
                .map { model -> toResource(model) }
                .onErrorReturn { e -> toErrorResource(e) }
                .subscribeOn(Schedulers.io())
                .compose(applyLoading())
        } else Observable.just(Resource.error(Exception("Internet connection is unavailable.")))
    }

}
