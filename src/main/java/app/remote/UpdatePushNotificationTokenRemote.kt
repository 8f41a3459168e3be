/*
 * Sends a new push-notification token and its provider code for a notify id to the notify service
 * and emits the result as a Resource. Token and provider travel in a JSON body, and the notify id
 * is passed as a separate argument. When offline, a single error Resource is returned at once and
 * no request is made. Otherwise the reply goes through a null check, then a success wrapper, and
 * any failure is emitted as an error Resource.
 */
package app.remote

import app.di.factories.NotifyService
import app.network.NetworkMonitor
import app.store.BlobStore
import app.ui.applyLoading
import com.google.gson.JsonObject
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.notifyservice.UpdatePushNotificationTokenResponseModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class UpdatePushNotificationTokenRemote(private val service: NotifyService):BlobStore {
    override fun updatePushNotificationToken(notifyId: String, token:String, notificationProvider: Int): Observable<Resource<UpdatePushNotificationTokenResponseModel>> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("token", token)
        jsonObject.addProperty("notificationProvider", notificationProvider)

        if (!NetworkMonitor.isConnected) {
            return Observable.just(Resource.error(Exception("Internet connection is unavailable.")))
        }

        // Errors from the request, the null check or map all reach onErrorReturn, so this
        // Observable emits an error Resource and completes instead of signalling onError.
        return service.updatePushNotificationToken(notifyId, jsonObject)
            .doOnNext { model -> validateResponse(model) }
            .map { model -> toSuccess(model) }
            .onErrorReturn { e -> toError(e) }
            .subscribeOn(Schedulers.io())
            .compose(applyLoading())
    }

    private fun validateResponse(model: UpdatePushNotificationTokenResponseModel?) {
        checkNotNull(model) { "Service response is null." }
    }

    /**
     * This is reached only after validateResponse has passed, so model is non-null here.
     */
    private fun toSuccess(model: UpdatePushNotificationTokenResponseModel): Resource<UpdatePushNotificationTokenResponseModel> {
        return Resource.success(model)
    }

    private fun toError(e: Throwable): Resource<UpdatePushNotificationTokenResponseModel> {
        return Resource.error(e)
    }
}
