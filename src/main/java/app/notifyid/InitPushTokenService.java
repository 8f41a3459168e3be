/*
 * Sends a request to initialize a new push notification token and reports the outcome to a
 * callback supplied by the caller. initPushToken checks connectivity first. It then subscribes to
 * the store's call and passes each emitted Resource to handleResult. handleResult routes it by
 * status to handleSuccess or handleError, and both of those log and then invoke the callback.
 * Subscriptions are kept in the CompositeDisposable held in service.
 */
package app.notifyid;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.Resource;
import com.melrario.authenticator.domain.gate.notifyservice.InitNewPushNotificationResponseModel;
import com.melrario.authenticator.framework.network.CallException;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.store.InitNewPushNotificationStore;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.network.NetworkMonitor;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class InitPushTokenService {
    public static final String TAG = "c";

    /**
     * Holds every request subscription, so disposing or clearing it stops results that have not
     * yet been delivered from reaching callbacks.
     */
    public CompositeDisposable service;

    public InitNewPushNotificationStore api;

    /**
     * initPushToken dereferences service and api, so both must be assigned before a request is
     * made; here that is left to the app component's inject call.
     */
    public InitPushTokenService() {
        App.getAppComponent().inject(this);
    }

    /**
     * Returns the CallException's string form. Any other throwable gives an empty string, and so
     * does a NullPointerException thrown by that toString.
     */
    private String describeError(Throwable throwable) {
        String msg = "";
        if (throwable instanceof CallException) {
            CallException callError = (CallException) throwable;
            try {
                msg = callError.toString();

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return msg;
    }

    /**
     * LOADING only logs, and a status not named in the switch does nothing. The callback therefore
     * fires once for each SUCCESS or ERROR emission and never for LOADING.
     */
    private void handleResult(InitPushTokenCallback pushTokenCallback, Resource<InitNewPushNotificationResponseModel> resource) throws Throwable {
        switch (resource.getStatus()) {
            case LOADING: {
                AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL,
                        EventTag.INIT_NEW_PUSH_NOTIFICATION,
                        TAG + ": Initializing new push notification token");
                break;
            }
            case SUCCESS: {
                handleSuccess(resource.getData(), pushTokenCallback);
                break;
            }
            case ERROR: {
                handleError(resource.getError(), pushTokenCallback);
                break;
            }
        }
    }

    private void handleError(Throwable error, InitPushTokenCallback pushTokenCallback) {
        AppLogger.logErrorMessage(LogLevel.LOG, LogCategory.SERVER_CALL,
                EventTag.INIT_NEW_PUSH_NOTIFICATION,
                TAG + ": Error while initializing new push notification token: " + describeError(error));
        pushTokenCallback.onError();
    }

    /**
     * responseModel is dereferenced through toString, so a SUCCESS resource must carry non-null
     * data here.
     */
    private void handleSuccess(InitNewPushNotificationResponseModel responseModel, InitPushTokenCallback pushTokenCallback) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL,
                EventTag.INIT_NEW_PUSH_NOTIFICATION,
                TAG + ": Initialized new push notification token successfully: " + responseModel.toString());

        pushTokenCallback.onSuccess(responseModel);
    }

    public void initPushToken(String certificate, String domain, String deviceId, Integer protocolVersion, InitPushTokenCallback pushTokenCallback) {
        // Without a connection, onNetworkUnavailable runs synchronously on the calling thread and
        // no request is sent.
        if (!NetworkMonitor.INSTANCE.isConnected()) {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.INIT_NEW_PUSH_NOTIFICATION, TAG + ": Network Unavailable");
            pushTokenCallback.onNetworkUnavailable();
            return;
        }

        // Because of observeOn, handleResult and so onSuccess and onError run on an RxJava
        // computation thread rather than the caller's thread.
        service.add(api.initNewPushNotification(certificate, domain, deviceId, protocolVersion)
                                  .observeOn(Schedulers.computation())
                                  .subscribe(resource ->
                                             this.handleResult(pushTokenCallback, resource)));
    }
}
