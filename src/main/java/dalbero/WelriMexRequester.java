/*
 * Fetches a page of results from the injected repository and reports the outcome through a
 * WelriMexCallback. Each call first checks connectivity. Offline calls log and report onNoNetwork
 * at once. Online calls subscribe to the repository stream on the background scheduler and hand
 * the subscription to the injected SessionHolder. Each emitted resource is routed by status:
 * LOADING only logs, while SUCCESS and ERROR each produce one callback call.
 */
package dalbero;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.Resource;
import com.melrario.authenticator.domain.gate.welriMex.AllWelriMexResponseModel;
import com.melrario.authenticator.framework.network.CallException;

import javax.inject.Inject;

import app.glide.SessionHolder;
import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.network.NetworkMonitor;
import domain.welrimex.WelriMexRepository;
import concurrent.scheduler.RxSchedulers;

public class WelriMexRequester implements WelriMexService {

    /**
     * Prefixed to every log message this class writes.
     */
    private static final String TAG = "c";

    @Inject
    public WelriMexRepository repository;

    @Inject
    public SessionHolder subscriptions;

    /**
     * Fills repository and subscriptions from the application component, so the component must
     * exist before any instance is created.
     */
    public WelriMexRequester() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void fetchDalbeRo(String firstApplicationId, Integer pageSize, WelriMexCallback callback) {
        doRequest(firstApplicationId, pageSize, callback);
    }

    private void doRequest(String firstApplicationId, Integer pageSize, WelriMexCallback callback) {
        if (NetworkMonitor.INSTANCE.isConnected()) {
            // No observeOn is applied, so callbacks run on whichever thread the stream emits on
            // rather than being moved to the main thread.
            subscriptions.submit(repository.getDalbeRo(firstApplicationId, pageSize)
                    .subscribeOn(RxSchedulers.background())
                    .subscribe(resource -> handleResource(callback, resource)));
        } else {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.ALL_PAIRED_PC_REQUEST, TAG + ": Network Unavailable");
            // Called synchronously on the caller's thread, before any repository call is made.
            callback.onNoNetwork();
        }
    }

    private void handleResource(WelriMexCallback callback, Resource resource) throws Throwable {
        switch (resource.getStatus()) {
            case LOADING:
                AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.ALL_PAIRED_PC_REQUEST, TAG + ": Getting all paired pcs");
                break;
            case SUCCESS:
                handleSuccess((AllWelriMexResponseModel) resource.getData(), callback);
                break;
            case ERROR:
                handleError(resource.getError(), callback);
                break;
            default:
                break;

        }
    }

    private void handleSuccess(AllWelriMexResponseModel pcs, WelriMexCallback callback) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.ALL_PAIRED_PC_REQUEST, TAG + ": Successfully got all paired pcs: " + pcs);
        callback.onSuccess(pcs);
    }

    /**
     * Errors are logged under SEND_LOCAL_LOG rather than the request tag used by the other
     * messages.
     */
    private void handleError(Throwable error, WelriMexCallback callback) {
        AppLogger.logErrorMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.SEND_LOCAL_LOG,
                TAG + ": Error while getting all paired pcs: " + getErrorMessage(error));
        callback.onFailure();
    }

    /**
     * Returns an empty string for anything that is not a CallException, and also when its toString
     * throws a NullPointerException.
     */
    private String getErrorMessage(Throwable error) {
        if (!(error instanceof CallException)) {
            return "";
        }

        CallException requestException = (CallException) error;
        try {
            return requestException.toString();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
            return "";
        }
    }

}
