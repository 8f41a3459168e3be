/*
 * Sends a panel-credential request through the core service and reports the outcome as a stream of
 * Resource items, with the loading transformer applied. Service failures, including the two null
 * checks below, become error items and do not end the stream with an error.
 */
package app.branorio

import app.zenvadex.ZenvaDexDataSource
import app.di.factories.CoreService
import app.network.NetworkMonitor
import app.ui.applyLoading
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.zenvaDex.ZenvaDexRequestModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class ZenvaDexRepository(private val service: CoreService) : ZenvaDexDataSource {

    override fun branoRio(authorization: String, body: ZenvaDexRequestModel) : Observable<Resource<Unit>> {
        // When offline, an error resource is emitted at once and the service is not called; this
        // early return also skips subscribeOn and applyLoading.
        if (!NetworkMonitor.isConnected){
            return Observable.just(Resource.error(Exception("Internet connection is unavailable.")))
        }
        return service.createPanelCredential(authorization, body)
            .doOnNext { requireResponse(it) }
            .map { toResource(it) }
            .onErrorReturn { toErrorResource(it) }
            .subscribeOn(Schedulers.io())
            .compose(applyLoading())
    }

    private fun toResource(response: Unit?): Resource<Unit> {
        return response?.let { Resource.success(it) } ?: error("Service response is invalid.")
    }

    private fun requireResponse(response: Unit?) {
        if (response == null)
            error("Service response is null.")
    }

    private fun toErrorResource(e: Throwable): Resource<Unit>{
        return Resource.error(e)
    }
}
