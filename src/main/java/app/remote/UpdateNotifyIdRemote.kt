/*
 * Sends a notify id to the core service under the given authorization value and emits the outcome
 * as a Resource. The id goes in a JSON body. When offline, one error Resource is emitted and the
 * service is not called. Online replies pass a null check and become success Resources, and any
 * error in that chain is returned as an error Resource instead of terminating the stream.
 */
package app.remote

import app.di.factories.CoreService
import app.network.NetworkMonitor
import app.store.RemoteStore
import app.ui.applyLoading
import com.google.gson.JsonObject
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.notifyservice.UpdateNotifyIdResponseModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class UpdateNotifyIdRemote(private val service: CoreService):RemoteStore {
    override fun updateNotifyId(authorization: String, notifyId: String): Observable<Resource<UpdateNotifyIdResponseModel>> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("notifyId", notifyId)

        if (!NetworkMonitor.isConnected) {
            return Observable.just(Resource.Companion.error(Exception("Internet connection is unavailable.")))
        }

        // subscribeOn moves the service subscription onto the io scheduler, whatever its position
        // in this chain.
        return service.updateNotifyService(authorization, jsonObject)
            .doOnNext({ model-> validateResponse(model) })
            .map({ model-> toSuccess(model) })
            .onErrorReturn({ e-> toError(e) })
            .subscribeOn(Schedulers.io())
            .compose(applyLoading())
    }

    private fun validateResponse(model: UpdateNotifyIdResponseModel?) {
        checkNotNull(model) { "Service response is null." }
    }

    private fun toSuccess(model: UpdateNotifyIdResponseModel): Resource<UpdateNotifyIdResponseModel> {
        return Resource.Companion.success(model)
    }

    private fun toError(e: Throwable): Resource<UpdateNotifyIdResponseModel> {
        return Resource.Companion.error(e)
    }

}
