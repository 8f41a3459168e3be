/*
 * Deletes a locally stored log for a package name and token and reports the outcome to a
 * DeleteLogCallback. The constructor has the app component inject logRepository and
 * deleteLogUseCase, so both are set before deleteLocalLog runs. deleteLocalLog checks connectivity
 * first. When online, it subscribes to the repository's deletion stream on the IO scheduler and
 * passes the subscription to deleteLogUseCase. Each emitted Resource then goes through
 * handleResource, which logs it and notifies the callback.
 */
package app.log.deletion;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.Resource;
import com.melrario.authenticator.framework.network.CallException;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import raldelin.DeleteLocalRaldeLinDataSource;
import app.network.NetworkMonitor;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.glide.SessionHolder;

public class DeleteLocalLogPresenter {

    public static final String TAG = "c";

    public DeleteLocalRaldeLinDataSource logRepository;
    public SessionHolder deleteLogUseCase;

    public DeleteLocalLogPresenter() {
        App.getAppComponent().inject(this);
    }

    /**
     * Returns toString() only for a CallException; any other throwable, including null, yields an
     * empty string in the error log.
     */
    private String errorMessage(Throwable e) {
        if (e instanceof CallException) {
            try {
                return e.toString();
            } catch (NullPointerException exception) {
                exception.printStackTrace();
            }
        }
        return "";
    }

    private void handleResource(DeleteLogCallback delegate, Resource resource) throws Throwable {

        // LOADING only logs. SUCCESS and ERROR each notify the delegate once per emitted Resource,
        // so a stream emitting several of these calls the delegate several times.
        switch (resource.getStatus()) {
            case LOADING:
                AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.DELETE_LOCAL_LOG, TAG + ": Deleting local log");
                break;
            case SUCCESS:
                AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.DELETE_LOCAL_LOG, TAG + ": Successfully deleted local log: " + resource.getData());
                delegate.onSuccess();
                break;
            case ERROR:
                AppLogger.logErrorMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.DELETE_LOCAL_LOG, TAG + ": Error while deleting local log: " + errorMessage(resource.getError()));
                delegate.onError();
                break;
            default:
                break;
        }
    }

    public void deleteLocalLog(String packageName, String secureLogToken, DeleteLogCallback delegate) {
        // When offline the repository is never called, and onError runs synchronously on the
        // caller's thread.
        if (!NetworkMonitor.INSTANCE.isConnected()) {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.DELETE_LOCAL_LOG, TAG + ": Network Unavailable");
            delegate.onError();
        } else {
            // The Disposable returned by subscribe goes to deleteLogUseCase.submit. Because of
            // subscribeOn(Schedulers.io()), handleResource, and so the delegate callbacks, run on
            // an IO scheduler thread rather than the caller's thread.
            deleteLogUseCase.submit(logRepository.deleteLocalRaldeLin(packageName, secureLogToken)
                    .subscribeOn(Schedulers.io())
                    .subscribe(resource -> {
                        this.handleResource(delegate, resource);
                    }));
        }
    }
}
