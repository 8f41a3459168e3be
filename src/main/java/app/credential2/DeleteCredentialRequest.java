/*
 * Deletes one credential on the server and reports the outcome through a DeleteCredentialCallback.
 * A connectivity check comes first; when offline, onNetworkUnavailable is called and no request is
 * made. Otherwise the data source's stream is observed on the computation scheduler and its
 * subscription is handed to the SessionHolder. Each emitted Resource is routed by status: LOADING
 * only logs, while SUCCESS and ERROR each end in a callback call, chosen by matching the server's
 * message text.
 */
package app.credential2;

import app.credential3.CredentialError;
import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.glide.SessionHolder;
import app.network.NetworkMonitor;
import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.Resource;
import com.melrario.authenticator.domain.gate.remoteHsm.delete.DeleteCredentialModel;
import com.melrario.authenticator.framework.network.CallException;
import domain.delete.DeleteCredentialDataSource;
import javax.inject.Inject;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DeleteCredentialRequest implements PairRequester {
    /**
     * Prefix put before every log message from this class.
     */
    private static final String TAG                = "n";

    @Inject
    public DeleteCredentialDataSource remoteService;

    @Inject
    public SessionHolder disposables;

    /**
     * Message a successful delete must carry exactly; any other message is reported as
     * OTHER_ERROR.
     */
    private final String successMessage      = "success delete";
    /**
     * Error body text, compared whole, that maps a failure to NOT_FOUND_THIS_CREDENTIAL.
     */
    private final String notFoundMessage     = "Not found this credential";

    /**
     * Injection happens here, so App's component must already be available when this object is
     * built.
     */
    public DeleteCredentialRequest() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void sendRequest(String token, String vcId, DeleteCredentialCallback callback) {
        startDeleteCredential(token, vcId, callback);
    }

    private void startDeleteCredential(String token, String credentialId, DeleteCredentialCallback callback) {
        // Offline is handled before subscribing, so no request is sent and nothing is added to the
        // session holder.
        if (!NetworkMonitor.INSTANCE.isConnected()) {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.DELETE_CREDENTIAL_REQUEST, TAG + ": Network Unavailable");
            callback.onNetworkUnavailable();
            return;
        }
        // Callback methods run on a computation scheduler thread, not on the caller's thread.
        disposables.submit(
            remoteService.deleteCredential(token, credentialId)
                .observeOn(Schedulers.computation())
                .subscribe(resource -> handleResource(callback, resource))
        );
    }

    /**
     * Returns the CallException's text; any other throwable, or a toString that throws
     * NullPointerException, gives an empty string.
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

    /**
     * Reads the raw response body of a CallException for message matching; other throwables, a
     * null body or any exception while reading give an empty string.
     */
    private String errorMessage(Throwable throwable) {
        String message = "";
        if (throwable instanceof CallException) {
            CallException exception = (CallException) throwable;
            try {
                if (exception.getResponseBody() != null) {
                    message = exception.getResponseBody().toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return message;
    }

    private void handleResource(DeleteCredentialCallback callback, Resource<DeleteCredentialModel> resource) throws Throwable {
        switch (resource.getStatus()) {
            case LOADING:
                AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.DELETE_CREDENTIAL_REQUEST, TAG + ": Deleting credential");
                break;
            case SUCCESS:
                handleSuccess(resource.getData(), callback);
                break;
            case ERROR:
                handleError(resource.getError(), callback);
                break;
        }
    }

    private void handleError(Throwable throwable, DeleteCredentialCallback callback) {
        AppLogger.logErrorMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.DELETE_CREDENTIAL_REQUEST, TAG + ": Error while deleting credential: " + errorToString(throwable));
        // Example: an error body of exactly "Not found this credential" gives
        // NOT_FOUND_THIS_CREDENTIAL, while the same text wrapped in JSON gives OTHER_ERROR.
        if (errorMessage(throwable).equals(notFoundMessage)) {
            callback.onError(CredentialError.NOT_FOUND_THIS_CREDENTIAL);
        } else {
            callback.onError(CredentialError.OTHER_ERROR);
        }
    }

    private void handleSuccess(DeleteCredentialModel response, DeleteCredentialCallback callback) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.DELETE_CREDENTIAL_REQUEST, TAG + ": Successfully sent local log: " + response);
        // A SUCCESS status alone is not enough: the model's message must equal "success delete"
        // exactly.
        if (response.getMessage().equals(successMessage)) {
            callback.onSuccess();
        } else {
            callback.onError(CredentialError.OTHER_ERROR);
        }
    }
}
