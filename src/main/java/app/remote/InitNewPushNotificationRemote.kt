/*
 * Registers a push-notification token with the notify service and reports the outcome as a
 * Resource stream. The token and provider code go in a JSON body, while appVersion and platform
 * are passed as separate arguments. When offline, one error Resource is emitted and the service is
 * not called. Otherwise the reply is null-checked and wrapped as a success, and any error becomes
 * an error Resource, so subscribers get a value instead of onError.
 */
package app.remote

import app.di.factories.NotifyService
import app.network.NetworkMonitor
import app.store.InitNewPushNotificationStore
import app.ui.applyLoading
import com.google.gson.JsonObject
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.notifyservice.InitNewPushNotificationResponseModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class InitNewPushNotificationRemote(private val service: NotifyService) : InitNewPushNotificationStore {
    override fun initNewPushNotification(
        appVersion: String,
        platform: String,
        token: String,
        notificationProvider: Int
    ): Observable<Resource<InitNewPushNotificationResponseModel>> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("token", token)
        jsonObject.addProperty("notificationProvider", notificationProvider)

        // This early return bypasses both the io scheduler and applyLoading.
        if (!NetworkMonitor.isConnected) {
            return Observable.just(Resource.error(Exception("Internet connection is unavailable.")))
        }

        // onErrorReturn comes after doOnNext and map, so a failed null check and a network error
        // both end up as Resource.error.
        return service.initPushNotification(appVersion, platform, jsonObject)
            .doOnNext { model -> validateResponse(model) }
            .map { model -> toSuccess(model) }
            .onErrorReturn { e -> toError(e) }
            .subscribeOn(Schedulers.io())
            .compose(applyLoading())
    }

    private fun validateResponse(model: InitNewPushNotificationResponseModel?) {
        checkNotNull(model) { "Service response is null." }
    }

    private fun toSuccess(model: InitNewPushNotificationResponseModel): Resource<InitNewPushNotificationResponseModel> {
        return Resource.success(model)
    }

    private fun toError(e: Throwable): Resource<InitNewPushNotificationResponseModel> {
        return Resource.error(e)
    }
}
