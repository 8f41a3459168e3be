/*
 * Sends a pairing request and turns its result into PairingCallback calls. If the device is
 * offline, pair logs this, calls onNetworkUnavailable at once and sends nothing. Otherwise it
 * subscribes to the PairingApi observable on the background scheduler and hands the subscription
 * to the SessionHolder. onResource then routes each emitted Resource by status. Both fields are
 * filled by dependency injection in the constructor, so an instance is ready as soon as it is
 * built.
 */
package pairing;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.Resource;
import com.melrario.authenticator.domain.gate.fidoHttp.pair.PairingRequestBodyModel;
import com.melrario.authenticator.domain.gate.fidoHttp.pair.PairingResponseModel;
import com.melrario.authenticator.framework.network.CallException;

import api.PairingApi;
import app.glide.SessionHolder;
import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.network.NetworkMonitor;
import concurrent.scheduler.RxSchedulers;

public class PairingService implements PairingContract {

    private final static String TAG = "";

    /**
     * Filled by injection; pair reads it to build the pairing request observable.
     */
    public PairingApi eventBus;
    /**
     * Filled by injection; it receives each subscription through submit.
     */
    public SessionHolder pairingGateway;

    public PairingService() {
        // Injects eventBus and pairingGateway; pair would fail on null fields without this.
        App.getAppComponent().inject(this);
    }

    @Override
    public void pair(String pairingCode, PairingRequestBodyModel pairingRequestBodyModel, final PairingCallback pairingCallback) {
        // The connectivity check runs before any request, so offline callers get
        // onNetworkUnavailable synchronously on the calling thread.
        if (!NetworkMonitor.INSTANCE.isConnected()) {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.PAIRING_REQUEST, TAG + ": Network Unavailable");
            pairingCallback.onNetworkUnavailable();
            return;
        }
        // No observeOn is applied here, so callbacks run on whichever thread the observable emits
        // on, not the caller's thread.
        pairingGateway.submit(
                eventBus
                        .pair(pairingCode, pairingRequestBodyModel)
                        .subscribeOn(RxSchedulers.background())
                        .subscribe(authResource -> onResource(pairingCallback, authResource))
        );
    }

    /**
     * A single request can emit several Resources. LOADING only logs, SUCCESS forwards the data to
     * onPaired, and ERROR logs and calls onHttpError, so the callback hears at most once per
     * terminal status.
     */
    private void onResource(PairingCallback pairingCallback, Resource<PairingResponseModel> pairingBodyModelResource) throws Throwable {
        switch (pairingBodyModelResource.getStatus()) {
            case LOADING:
                AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.PAIRING_REQUEST, TAG + ": Pairing pc");
                return;
            case SUCCESS:
                onSuccess(pairingBodyModelResource.getData(), pairingCallback);
                return;
            case ERROR:
                onError(pairingBodyModelResource.getError(), pairingCallback);
            default:
        }
    }

    private void onError(Throwable throwable, PairingCallback pairingCallback) {
        AppLogger.logErrorMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.PAIRING_REQUEST, TAG + ": Error while pairing pc: " + errorMessage(throwable));
        pairingCallback.onHttpError();
    }

    private void onSuccess(PairingResponseModel pairingResponseModel, PairingCallback pairingCallback) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.PAIRING_REQUEST, TAG + ": Successfully paired pc: " + pairingResponseModel);
        pairingCallback.onPaired(pairingResponseModel);
    }

    /**
     * Builds the text for the error log. A CallException gives its toString, any other throwable
     * gives an empty string, and a NullPointerException from toString also falls back to an empty
     * string.
     */
    private String errorMessage(Throwable t) {
        if (t instanceof CallException) {
            try {
                return ((CallException) t).toString();
            } catch (NullPointerException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }
}
