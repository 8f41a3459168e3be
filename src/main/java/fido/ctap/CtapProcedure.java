/*
 * Runs one CTAP request at a time and streams its answers as CtapResponse values.
 * processCtapRequest picks a CtapCommand for the request code and wires it with the request data,
 * with this object as responder, a ConsentNotifier session and a UserAuthorizationFetcher. It then
 * starts a 30 s timeout and, unless AppFlags.processing is set, a 500 ms keep-alive ticker, and
 * runs the command on a CommandTask. The command reports back through the ProcedureCallback
 * methods, which push responses into the ReplaySubject handed to the caller. The shared
 * isProcessing flag rejects new requests until onTerminate clears it.
 */
package fido.ctap;

import androidx.core.app.NotificationCompat;

import com.mellalor.wekey.R;
import com.melrario.authenticator.app.App;
import com.melrario.authenticator.fido.ctap2.CtapException;
import com.melrario.authenticator.presentation.main.MainActivity;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.util.HexUtils;

import auth.enrollment.AppFlags;
import auth.enrollment.BtInfoStore;
import auth.enrollment.EnrollmentMode;

import app.credential2.UserAuthorizationFetcher;
import consent.ConsentNotifier;
import crypto.hmacsecret.CommandFactory;
import crypto.hmacsecret.CtapCommand;
import fido.service.CancelReason;
import flavor.FidoFlavor;
import message.CtapRequest;
import message.CtapResponse;
import notification.NotificationAction;
import notification.NotificationBuilder;
import notification.NotificationPriority;
import app.update.CtapCommandNotifier;
import errors.Ctap2ErrorCode;
import protocol.CtapCommandCode;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.ReplaySubject;

import java.util.concurrent.TimeUnit;

public class CtapProcedure implements ProcedureCallback {

    public static final String TAG = "e";

    /**
     * This runs the current command, and terminateProcedure cancels it.
     */
    private CommandTask task;
    private CtapCommand transport;
    /**
     * This replays every response to late subscribers. It is replaced for each accepted request
     * and completed on termination.
     */
    private ReplaySubject<CtapResponse> responseSubject;
    private Disposable timeoutTimer;
    private Disposable keepAliveTimer;

    /**
     * This is set true when a request starts and cleared only in terminateProcedure. While it is
     * true, new requests are refused and sendResponse forwards responses.
     */
    private boolean isProcessing;

    /**
     * The constructor is private, so the single instance comes from Holder.
     */
    private CtapProcedure() {}

    public static CtapProcedure getInstance() {
        return Holder.getInstance();
    }

    /**
     * The JVM creates the instance on the first access to Holder, with class-initialization thread
     * safety.
     */
    private static class Holder {

        private static final CtapProcedure instance = new CtapProcedure();

        static CtapProcedure getInstance() {
            return instance;
        }
    }

    /**
     * This runs every 500 ms from keepAliveTimer. It ignores the tick count and reports the
     * command's current state.
     */
    private void onKeepAliveTimeout(Long tictac) throws Throwable {
        CtapCommand.CommandState commandState = transport.getState();
        sendKeepAlive(commandState);
    }

    /**
     * This fires once, 30 s after the request started. The timeout error is pushed before the
     * command is cancelled with APP_TIME_OUT.
     */
    private void onTimeout(Long tictac) throws Throwable {
        sendError(Ctap2ErrorCode.CTAP2_ERR_ACTION_TIMEOUT);
        transport.cancel(CancelReason.APP_TIME_OUT);
    }

    /**
     * Any shown OBR notification is cleared first. On success, a foreground app gets an in-app
     * post, while a background app gets a max-priority notification that opens MainActivity with
     * ACTION_NEW_OBR. A failure posts LOCAL_OBR_FAILED with no title or body.
     */
    private void showObrNotification(boolean isSuccess) {
        NotificationBuilder.cancelNotification(App.getAppContext(), NotificationPriority.OBR.getId());

        if (isSuccess) {
            if (App.isForegrounded()) {
                CtapCommandNotifier.getInstance().post(
                    App.getAppContext().getString(R.string.title_obr),
                    App.getAppContext().getString(R.string.message_obr, App.getAppContext().getString(R.string.check)),
                    CtapCommandNotifier.NotificationEvent.LOCAL_OBR_SUCCESS
                );

                CtapCommandNotifier.getInstance().dispatch();
            } else {
                new NotificationBuilder()
                    .setContext(App.getAppContext()).setTitle(App.getAppContext().getString(R.string.title_obr))
                    .setBody(App.getAppContext().getString(R.string.message_obr, App.getAppContext().getString(R.string.check)))
                    .setSmallIcon(R.drawable.ic_notification).setPriority(NotificationCompat.PRIORITY_MAX)
                    .setChannel(App.getAppContext().getString(R.string.notify_channel_id), App.getAppContext().getString(R.string.notify_channel_title))
                    .setContentAction(NotificationAction.START_ACTIVITY, null, "ACTION_NEW_OBR", MainActivity.class, null)
                    .build().showById(NotificationPriority.OBR.getId());
            }
        } else {
            CtapCommandNotifier.getInstance().post(null, null, CtapCommandNotifier.NotificationEvent.LOCAL_OBR_FAILED);
            CtapCommandNotifier.getInstance().dispatch();
        }
    }

    private void sendKeepAlive(CtapCommand.CommandState commandState) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": sendKeepAlive: commandState: " + commandState);
        // PROCESSING and UP_NEEDED each map to their keep-alive status, and any other state sends
        // nothing.
        switch (commandState) {
            case PROCESSING:
                sendStatus(Ctap2ErrorCode.VANCOKEY_ERR_KEEPALIVE_PROCESSING);
                break;

            case UP_NEEDED:
                sendStatus(Ctap2ErrorCode.VANCOKEY_ERR_KEEPALIVE_UP_NEEDED);
                break;
        }
    }

    private void sendError(Ctap2ErrorCode code) {
        sendStatus(code);
    }

    private void sendStatus(Ctap2ErrorCode status) {
        sendResponse(status, null);
    }

    /**
     * Status-only replies arrive here with a null payload.
     */
    private void sendResponse(Ctap2ErrorCode errorCode, byte[] payload) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": sendResponse: status: " + errorCode + " payload: " + HexUtils.bytesToHex(payload));
        // This check runs before the isProcessing gate, so OBR notifications still appear after
        // termination. Only CTAP1_ERR_SUCCESS counts as success.
        if (AppFlags.processing && BtInfoStore.getInstance().requestType == EnrollmentMode.LOCAL_OBR) showObrNotification(errorCode == Ctap2ErrorCode.CTAP1_ERR_SUCCESS);

        // Responses are dropped once terminateProcedure has cleared the flag.
        if (!isProcessing) return;

        if (responseSubject != null) responseSubject.onNext(new CtapResponse(errorCode, payload));
    }

    /**
     * Only the timers stop here. The flag, task and stream stay live until terminateProcedure.
     */
    private void finishProcedure() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": finishProcedure");
        AppLogger.debug(TAG, "Finish FIDO Procedure");

        if (keepAliveTimer != null && !keepAliveTimer.isDisposed()) keepAliveTimer.dispose();
        if (timeoutTimer != null && !timeoutTimer.isDisposed()) timeoutTimer.dispose();
    }

    private void terminateProcedure() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": terminateProcedure");
        AppLogger.debug(TAG, "Terminate FIDO Procedure");

        finishProcedure();

        if (task != null && !task.isCancelled()) task.cancel(true);
        if (responseSubject != null) {
            // The stream is completed only if it has not already completed or failed, so
            // subscribers see a single terminal event.
            if (!responseSubject.hasComplete() && !responseSubject.hasThrowable()) responseSubject.onComplete();
        }

        // Clearing this last lets the next processCtapRequest proceed.
        isProcessing = false;
    }

    /**
     * CtapCommand callbacks
     */

    @Override
    public void onResponse(byte[] parameters) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": onResponse: parameters: " + HexUtils.bytesToHex(parameters));
        if (parameters == null || parameters.length == 0) {
            app.glide.AppLogger.warn(TAG, "CTAP Response: No Parameters");
        } else {
            app.glide.AppLogger.warn(TAG, String.format("CTAP Response: 0x%s", HexUtils.bytesToHex(parameters)));
        }
        // Every result, empty or not, is sent as CTAP1_ERR_SUCCESS with the raw parameters.
        sendResponse(Ctap2ErrorCode.CTAP1_ERR_SUCCESS, parameters);
    }

    @Override
    public void onFinish() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": onFinish");
        finishProcedure();
    }

    @Override
    public void onTerminate() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": onTerminate");
        terminateProcedure();
    }

    @Override
    public void onError(CtapException e) {
        AppLogger.logErrorMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": onError: CtapException: " + e);
        app.glide.AppLogger.warn(TAG, String.format("CTAP Error: Code = 0x%s, Name = %s", HexUtils.byteToHex(e.getErrorCode().getCode()), e.getErrorCode()));
        // The exception's code becomes a status with no payload.
        sendError(e.getErrorCode());
    }

    public void cancelCtapRequest(CancelReason cancelReason) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": cancelCtapRequest");
        AppLogger.debug(TAG, "Cancel FIDO Procedure");
        // This does nothing unless a request is active and a command exists.
        if (isProcessing && transport != null) transport.cancel(cancelReason);
    }

    public Observable<CtapResponse> processCtapRequest(CtapRequest ctapRequest, FidoFlavor fidoFlavor) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": processCtapRequest: ctapRequest: " + ctapRequest + " fidoFlavor: " + fidoFlavor + " isProcessing: " + isProcessing);
        // A request that arrives while another runs gets a one-shot CTAP2_ERR_PROCESSING reply,
        // and the active request is left untouched.
        if (isProcessing) {
            Ctap2ErrorCode errorCode = Ctap2ErrorCode.CTAP2_ERR_PROCESSING;

            AppLogger.error(TAG, String.format("CTAP Error: Code = 0x%s, Name = %s - Authenticator is already processing another request.", HexUtils.byteToHex(errorCode.getCode()), errorCode));
            return Observable.just(new CtapResponse(errorCode));
        }

        // An unsupported command code yields null, which leads to a one-shot
        // CTAP1_ERR_INVALID_COMMAND reply.
        transport = CommandFactory.getCommand(ctapRequest.getCommand());
        if (transport == null) {
            Ctap2ErrorCode errorCode = Ctap2ErrorCode.CTAP1_ERR_INVALID_COMMAND;

            AppLogger.error(TAG, String.format("CTAP Error: Code = 0x%s, Name = %s - CTAP request is not supported.", HexUtils.byteToHex(errorCode.getCode()), errorCode));
            return Observable.just(new CtapResponse(errorCode));
        }

        app.glide.AppLogger.warn(TAG, String.format("CTAP request: '%s' command", ctapRequest.getCommand()));

        // With skipGetAssertion set, GetAssertion returns a fresh subject that never emits. No
        // timers or task start, and isProcessing stays false.
        if (ctapRequest.getCommand() == CtapCommandCode.AUTHENTICATOR_GET_ASSERTION && AppFlags.skipGetAssertion) return responseSubject = ReplaySubject.create();

        cancelCtapRequest(CancelReason.CANCELED_LOGICALLY);

        isProcessing = true;
        // Keep-alive ticks run only when AppFlags.processing is false.
        if (!AppFlags.processing) {
            keepAliveTimer = Observable.interval(500L, TimeUnit.MILLISECONDS).subscribe(this::onKeepAliveTimeout);
        }
        // This emits once after 30000 ms, that is 30 s, and then calls onTimeout.
        timeoutTimer = Observable.timer(30000L, TimeUnit.MILLISECONDS).subscribe(this::onTimeout);
        transport.setRequestData(ctapRequest.getParameters()).setResponder(this).setSession(new ConsentNotifier(App.getAppContext(), fidoFlavor)).setContext(new UserAuthorizationFetcher());
        // The stream is made before the task starts, so no answer of this request is lost.
        responseSubject = ReplaySubject.create();
        // A new CommandTask is needed for each request because an AsyncTask instance can execute
        // only once.
        task = new CommandTask();
        task.execute(transport);

        return responseSubject;
    }
}
