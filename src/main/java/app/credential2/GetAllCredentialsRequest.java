/*
 * Fetches all credentials for a token and inside id and passes the model to a
 * GetAllCredentialsCallback. A connectivity check comes first and calls onNetworkUnavailable when
 * offline. Otherwise the use case's stream is observed on the computation scheduler and its
 * subscription handed to the SessionHolder. Each Resource is routed by status: LOADING logs,
 * SUCCESS forwards the data unchanged, ERROR logs the exception text and calls onError with no
 * detail.
 */
package app.credential2;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.glide.SessionHolder;
import app.network.NetworkMonitor;
import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.Resource;
import com.melrario.authenticator.domain.gate.remoteHsm.getallcredentials.GetAllCredentialsModel;
import com.melrario.authenticator.framework.network.CallException;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class GetAllCredentialsRequest implements GetAllCredentialsRequester {
    /**
     * Prefix for this class's log messages.
     */
    private static final String TAG                = "r";

    public app.remote.credentials.GetAllCredentialsUseCase remoteService;

    public SessionHolder disposables;

    public GetAllCredentialsRequest() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void fetch(String token, Integer insideId, GetAllCredentialsCallback callback) {
        startGetAllCredentials(token, insideId, callback);
    }

    private void startGetAllCredentials(String token, Integer insideId, GetAllCredentialsCallback callback) {
        // When offline, the callback gets onNetworkUnavailable and nothing is subscribed.
        if (!NetworkMonitor.INSTANCE.isConnected()) {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.GET_ALL_CREDENTIALS, TAG + ": Network Unavailable");
            callback.onNetworkUnavailable();
            return;
        }
        // Callback methods run on a computation scheduler thread, not the caller's.
        disposables.submit(
            remoteService.getAllCredentials(token, insideId)
                .observeOn(Schedulers.computation())
                .subscribe(resource -> handleResource(callback, resource))
        );
    }

    /**
     * Gives the CallException's text, or an empty string for any other throwable or if toString
     * throws NullPointerException.
     */
    private String errorToString(Throwable throwable) {
        if (throwable instanceof CallException) {
            CallException exception = (CallException) throwable;
            try {
                return exception.toString();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    private void handleResource(GetAllCredentialsCallback callback, Resource<GetAllCredentialsModel> resource) throws Throwable {
        switch (resource.getStatus()) {
            case LOADING:
                AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.GET_ALL_CREDENTIALS, TAG + ": Getting all credentials");
                break;
            case SUCCESS:
                handleSuccess(resource.getData(), callback);
                break;
            case ERROR:
                handleError(resource.getError(), callback);
                break;
        }
    }

    private void handleError(Throwable throwable, GetAllCredentialsCallback callback) {
        AppLogger.logErrorMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.GET_ALL_CREDENTIALS, TAG + ": Error while getting all credentials: " + errorToString(throwable));
        // Callers learn only that the fetch failed; the cause appears only in the log.
        callback.onError();
    }

    private void handleSuccess(GetAllCredentialsModel response, GetAllCredentialsCallback callback) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.GET_ALL_CREDENTIALS, TAG + ": Successfully got all credentials: " + response);
        // The model is passed on as received, with no check of its contents.
        callback.onSuccess(response);
    }
}
