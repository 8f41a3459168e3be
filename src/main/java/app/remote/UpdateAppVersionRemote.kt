/*
 * Sends the app version and platform for a notify id to the notify service and emits the result as
 * a Resource. When offline, it emits one error Resource and makes no call. When online, the reply
 * is null-checked and wrapped as a success, and onErrorReturn turns any thrown error into an error
 * Resource.
 */
package app.remote

import app.di.factories.NotifyService
import app.network.NetworkMonitor
import app.store.LocalStore
import app.ui.applyLoading
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.notifyservice.UpdateAppVersionResponseModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class UpdateAppVersionRemote(private val service: NotifyService) : LocalStore {
    override fun updateAppVersion(
        notifyId: String,
        appVersion: String,
        platform: String
    ): Observable<Resource<UpdateAppVersionResponseModel>> {
        if (!NetworkMonitor.isConnected) {
            return Observable.just(Resource.error(Exception("Internet connection is unavailable.")))
        }

        return service.updateAppVersion(notifyId, appVersion, platform)
            .doOnNext { model -> validateResponse(model) }
            .map { model -> toSuccess(model) }
            .onErrorReturn { e -> toError(e) }
            .subscribeOn(Schedulers.io())
            .compose(applyLoading())
    }

    /**
     * checkNotNull throws IllegalStateException on null, and the downstream onErrorReturn converts
     * it into an error Resource.
     */
    private fun validateResponse(model: UpdateAppVersionResponseModel?) {
        checkNotNull(model) { "Service response is null." }
    }

    private fun toSuccess(model: UpdateAppVersionResponseModel): Resource<UpdateAppVersionResponseModel> {
        return Resource.success(model)
    }

    private fun toError(e: Throwable): Resource<UpdateAppVersionResponseModel> {
        return Resource.error(e)
    }
}
