/*
 * Implements UpdatePushTokenGateway by sending the old token, the new token and the provider's
 * value to the BlobStore held in api. updatePushToken reports onNetworkUnavailable at once when
 * offline. Otherwise it subscribes to the store call, keeping the subscription in the shared
 * CompositeDisposable in service. Each emitted Resource passes through handleResult: LOADING is
 * only logged, while SUCCESS and ERROR go to handleSuccess or handleError, which log and then call
 * the callback.
 */
package app.notifyid;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.Resource;
import com.melrario.authenticator.domain.gate.notifyservice.UpdatePushNotificationTokenResponseModel;
import com.melrario.authenticator.framework.network.CallException;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.store.BlobStore;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import push.PushProvider;
import app.network.NetworkMonitor;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class UpdatePushTokenService implements UpdatePushTokenGateway {
    public static final String TAG = "q";

    /**
     * Holds the update subscriptions; disposing it cancels delivery of any result not yet
     * received.
     */
    public CompositeDisposable service;

    public BlobStore api;

    /**
     * updatePushToken uses both service and api, so they must be set first; the constructor asks
     * the app component to inject this instance for that.
     */
    public UpdatePushTokenService() {
        App.getAppComponent().inject(this);
    }

    /**
     * Gives the CallException's toString. Other throwables give an empty string, as does a
     * NullPointerException raised while building it.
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
     * The callback is called once for each SUCCESS or ERROR emission and never for LOADING;
     * unlisted statuses do nothing.
     */
    private void handleResult(UpdatePushTokenCallback pushTokenCallback, Resource<UpdatePushNotificationTokenResponseModel> resource) throws Throwable {
        switch (resource.getStatus()) {
            case LOADING: {
                AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL,
                        EventTag.UPDATE_PUSH_NOTIFICATION_TOKEN,
                        TAG + ": Updating push notification token");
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

    private void handleError(Throwable error, UpdatePushTokenCallback pushTokenCallback) {
        AppLogger.logErrorMessage(LogLevel.LOG, LogCategory.SERVER_CALL,
                EventTag.UPDATE_PUSH_NOTIFICATION_TOKEN,
                TAG + ": Error while updating push notification token: " + describeError(error));
        pushTokenCallback.onError();
    }

    /**
     * The response model is concatenated rather than dereferenced, so null data logs as "null" and
     * is still passed to onSuccess.
     */
    private void handleSuccess(UpdatePushNotificationTokenResponseModel responseModel, UpdatePushTokenCallback pushTokenCallback) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL,
                EventTag.UPDATE_PUSH_NOTIFICATION_TOKEN,
                TAG + ": Updated push notification token successfully: " + responseModel);

        pushTokenCallback.onSuccess(responseModel);
    }

    @Override
    public void updatePushToken(String oldPushToken,
                                String newPushToken,
                                PushProvider pushProvider,
                                UpdatePushTokenCallback pushTokenCallback) {
        // Offline calls notify the callback synchronously on the caller's thread and send nothing
        // to the store.
        if (!NetworkMonitor.INSTANCE.isConnected()) {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.UPDATE_PUSH_NOTIFICATION_TOKEN, TAG + ": Network Unavailable");
            pushTokenCallback.onNetworkUnavailable();
            return;
        }
        // pushProvider must be non-null, because its getValue result is what gets sent. observeOn
        // makes onSuccess and onError run on a computation thread.
        service.add(api.updatePushNotificationToken(oldPushToken, newPushToken, pushProvider.getValue())
                                  .observeOn(Schedulers.computation())
                                  .subscribe(resource ->
                                             this.handleResult(pushTokenCallback, resource)));
    }
}
