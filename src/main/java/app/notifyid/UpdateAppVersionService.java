/*
 * Implements UpdateAppVersionGateway by calling the LocalStore held in api and reporting the
 * result to the caller's callback. updateAppVersion returns early with onNetworkUnavailable when
 * there is no connection. Otherwise it subscribes to the store call and adds the subscription to
 * the shared CompositeDisposable in service. Each emitted Resource goes through handleResult,
 * which logs LOADING and hands SUCCESS or ERROR to handleSuccess or handleError; those log and
 * then invoke the matching callback method.
 */
package app.notifyid;

import app.store.LocalStore;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.Resource;
import com.melrario.authenticator.domain.gate.notifyservice.UpdateAppVersionResponseModel;
import com.melrario.authenticator.framework.network.CallException;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.network.NetworkMonitor;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class UpdateAppVersionService implements UpdateAppVersionGateway {
    public static final String TAG = "g";

    /**
     * Collects each update subscription; disposing it stops delivery of results that are still
     * pending.
     */
    public CompositeDisposable service;

    public LocalStore api;

    /**
     * service and api must be set before updateAppVersion is called, since it dereferences both;
     * the constructor relies on the app component's inject call for that.
     */
    public UpdateAppVersionService() {
        App.getAppComponent().inject(this);
    }

    /**
     * Yields the CallException's toString, or an empty string for other throwables or when that
     * toString throws a NullPointerException.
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
     * One callback call per SUCCESS or ERROR emission; LOADING only logs, and statuses not named
     * in the switch are ignored.
     */
    private void handleResult(UpdateAppVersionCallback updateAppVersionCallback, Resource<UpdateAppVersionResponseModel> resource) throws Throwable {
        switch (resource.getStatus()) {
            case LOADING: {
                AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL,
                        EventTag.UPDATE_APP_VERSION,
                        TAG + ": Updating app version");
                break;
            }
            case SUCCESS: {
                handleSuccess(resource.getData(), updateAppVersionCallback);
                break;
            }
            case ERROR: {
                handleError(resource.getError(), updateAppVersionCallback);
                break;
            }
        }
    }

    private void handleError(Throwable error, UpdateAppVersionCallback updateAppVersionCallback) {
        AppLogger.logErrorMessage(LogLevel.LOG, LogCategory.SERVER_CALL,
                EventTag.UPDATE_APP_VERSION,
                TAG + ": Error while updating app version: " + describeError(error));
        updateAppVersionCallback.onError();
    }

    /**
     * String concatenation is used here, so a null response model is logged as "null" and still
     * passed to onSuccess.
     */
    private void handleSuccess(UpdateAppVersionResponseModel responseModel, UpdateAppVersionCallback updateAppVersionCallback) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL,
                EventTag.UPDATE_APP_VERSION,
                TAG + ": Updated app version successfully: " + responseModel);

        updateAppVersionCallback.onSuccess(responseModel);
    }

    @Override
    public void updateAppVersion(String appId, String domain, String platform, UpdateAppVersionCallback updateAppVersionCallback) {
        // When offline the callback is invoked synchronously on the caller's thread and no request
        // is made.
        if (!NetworkMonitor.INSTANCE.isConnected()) {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.UPDATE_APP_VERSION, TAG + ": Network Unavailable");
            updateAppVersionCallback.onNetworkUnavailable();
            return;
        }

        // observeOn means onSuccess and onError arrive on an RxJava computation thread, not the
        // thread that called updateAppVersion.
        service.add(api.updateAppVersion(appId, domain, platform)
                                  .observeOn(Schedulers.computation())
                                  .subscribe(resource ->
                                             this.handleResult(updateAppVersionCallback, resource)));

    }
}
