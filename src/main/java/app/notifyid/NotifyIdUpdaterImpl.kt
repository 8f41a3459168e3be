/*
 * Sends a notify id update through the remote store and reports the outcome to a NotifyIdCallback.
 * Dependencies are field-injected from the app component when the object is constructed. update
 * checks connectivity first, then subscribes and routes each emitted Resource by status to logging
 * and callback methods. Subscriptions are kept in the injected CompositeDisposable.
 */
package app.notifyid

import app.crash.AppLogger
import app.crash.EventTag
import app.crash.LogCategory
import app.crash.LogLevel
import app.network.NetworkMonitor
import app.store.RemoteStore
import com.melrario.authenticator.app.App
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.Status
import com.melrario.authenticator.domain.gate.notifyservice.UpdateNotifyIdResponseModel
import com.melrario.authenticator.framework.network.CallException
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

class NotifyIdUpdaterImpl : NotifyIdUpdater {

    private val tag = NotifyIdUpdaterImpl::class.java.simpleName

    @Inject
    lateinit var compositeDisposable: CompositeDisposable
    @Inject
    lateinit var updateNotifyId: RemoteStore

    init {
        // Injection runs in init, so both lateinit fields are set before update can use them, and
        // reading them otherwise would throw UninitializedPropertyAccessException.
        App.appComponent.inject(this)
    }

    private fun getErrorMessage(throwable: Throwable?): String {
        // Any throwable that is not a CallException, including null, is logged with an empty
        // message.
        var errorMessage = ""
        if (throwable is CallException) {
            try {
                errorMessage = throwable.toString()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

        }
        return errorMessage
    }

    private fun handleError(throwable: Throwable?, callBack: NotifyIdCallback) {
        AppLogger.writeErrorLog(
            LogLevel.LOG,
            LogCategory.SERVER_CALL,
            EventTag.UPDATE_NOTIFY_ID,
            "$tag: Error while updating notify id: ${getErrorMessage(throwable)}"
        )
        callBack.onError()
    }

    private fun handleSuccess(model: UpdateNotifyIdResponseModel?, callBack: NotifyIdCallback) {
        AppLogger.writeLog(
            LogLevel.LOG,
            LogCategory.SERVER_CALL,
            EventTag.UPDATE_NOTIFY_ID,
            "$tag: Updated notify id successfully: $model"
        )
        callBack.onSuccess(model)
    }

    private fun handleResource(callBack: NotifyIdCallback, resource: Resource<*>) {
        // LOADING only writes a log, while each SUCCESS or ERROR resource produces one onSuccess
        // or onError call.
        when (resource.status) {
            Status.LOADING -> AppLogger.writeLog(
                LogLevel.LOG,
                LogCategory.SERVER_CALL,
                EventTag.UPDATE_NOTIFY_ID,
                "$tag: Updating notifyId"
            )
            // The cast assumes data is an UpdateNotifyIdResponseModel or null.
            Status.SUCCESS -> handleSuccess(resource.data as UpdateNotifyIdResponseModel?, callBack)
            Status.ERROR -> handleError(resource.error, callBack)
            else -> {}
        }
    }

    override fun update(
        authorization: String,
        notifyId: String,
        callBack: NotifyIdCallback
    ) {
        // When offline, the store is never called and only onNetworkUnavailable fires.
        if (!NetworkMonitor.isConnected) {
            AppLogger.writeLog(
                LogLevel.LOG,
                LogCategory.SERVER_CALL,
                EventTag.UPDATE_NOTIFY_ID,
                "$tag: Network Unavailable"
            )
            callBack.onNetworkUnavailable()
            return
        }
        compositeDisposable.add(updateNotifyId.updateNotifyId(authorization, notifyId)
            .observeOn(Schedulers.computation())
            .subscribe { resource -> handleResource(callBack, resource) })
    }
}
