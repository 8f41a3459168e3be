/*
 * Coordinates one CTAP-style request at a time through a single shared instance.
 * processCtapRequest rejects a request while one is running, builds a command from the factory,
 * starts a 30-second timer, registers itself as the command's transport and returns a
 * ReplaySubject that later receives statuses. The command reports back through the
 * ProcedureCallback methods: onResponse sends a success status with the payload, onFinish stops
 * the timer, and onTerminate also cancels the task, completes the stream and clears the processing
 * flag. Only after onTerminate is a new request accepted.
 */
package app.fido;

import com.melrario.authenticator.app.App;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.util.HexUtils;

import flavor.FidoFlavor;
import fido.service.CancelReason;

import consent.ConsentNotifier;

import io.reactivex.rxjava3.disposables.Disposable;

import app.protocol.CustomErrorCode;

import message.CustomStatus;
import message.CustomRequest;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.subjects.ReplaySubject;

import java.util.concurrent.TimeUnit;

import app.galdario.command.Command;
import app.galdario.command.CommandFactory;

/**
 * CTAP procedure : Programmar interface to send CTAP request and proceed CTAP response.
 */
public class CtapProcedure implements ProcedureCallback {

    public static final String TAG = "d";
    private Command command;

    /**
     * A new subject is created for each accepted request; it replays earlier statuses to late
     * subscribers.
     */
    private ReplaySubject<CustomStatus> responseEmitter;
    /**
     * Set when a request is accepted and cleared only in terminateProcedure; onFinish leaves it
     * set, so requests stay rejected until onTerminate.
     */
    private boolean processing;
    private Disposable timeout;
    private CtapCommandTask commandTask;


    private CtapProcedure() {
    }

    /**
     * Holder idiom: the instance is created on first use of getInstance, with class loading making
     * this thread-safe.
     */
    private static class InstanceHolder {
        private final static CtapProcedure INSTANCE = new CtapProcedure();

        static CtapProcedure getInstance() {
            return INSTANCE;
        }
    }

    public static CtapProcedure getInstance() {
        return InstanceHolder.getInstance();
    }

    private void abortWithError(CustomErrorCode errorCode) {
        sendError(errorCode);
    }

    /**
     * Stops only the timer; the stream stays open and the processing flag stays set.
     */
    private void finishProcedure() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": finishProcedure");
        AppLogger.debug(TAG, "Finish FIDO Procedure");
        if (timeout != null && !timeout.isDisposed()) {
            timeout.dispose();
        }
    }

    /**
     * Fires once, 30 seconds after the request was accepted, unless the timer was disposed: it
     * emits CUSTOM_ERR_OTHER and then cancels the command with APP_TIME_OUT.
     */
    private void onTimeout(Long aLong) throws Throwable {
        abortWithError(CustomErrorCode.CUSTOM_ERR_OTHER);
        this.command.cancel(CancelReason.APP_TIME_OUT);
    }

    private void sendError(CustomErrorCode errorCode) {
        sendResponse(errorCode, null);
    }

    private void sendResponse(CustomErrorCode status, byte[] payload) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + String.format(": sendResponse: status: %s payload: %s", status, HexUtils.bytesToHex(payload)));
        // Statuses are logged even when dropped; after terminateProcedure clears the flag, none
        // reach the old subject.
        if (!processing) return;
        if (responseEmitter != null)
            responseEmitter.onNext(new CustomStatus(status, payload));
    }

    private void terminateProcedure() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": terminateProcedure");
        AppLogger.debug(TAG, "Terminate FIDO Procedure");
        finishProcedure();
        if (this.commandTask != null && !this.commandTask.isCancelled()) {
            // Passing true interrupts the background thread if the task is still running.
            this.commandTask.cancel(true);
        }
        // Completes the stream only if it has not already completed or failed.
        if (this.responseEmitter != null && !this.responseEmitter.hasComplete() && !this.responseEmitter.hasThrowable()) {
            this.responseEmitter.onComplete();
        }
        // Cleared last, so the next request is accepted only once the stream has been completed.
        processing = false;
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
    public void onResponse(byte[] params) {
        // Every payload from the transport is reported as CUSTOM_ERR_SUCCESS.
        handleResponse(CustomErrorCode.CUSTOM_ERR_SUCCESS, params);
    }

    public void cancelCustomRequest(CancelReason cancelReason) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": cancelCustomRequest");
        AppLogger.debug(TAG, "Cancel FIDO Procedure");
        // Only forwards the cancel reason to the running command; the processing flag and the
        // stream are left as they are.
        if (processing && this.command != null) {
            this.command.cancel(cancelReason);
        }
    }

    public void handleResponse(CustomErrorCode status, byte[] params) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + String.format(": onResponse: parameters: %s status: %s", HexUtils.bytesToHex(params), status));
        final String CBOR_LOG = "CTAP Response: ";
        // Null and empty payloads are logged the same way, and the status is still sent.
        if (params == null || params.length == 0) {
            app.glide.AppLogger.warn(TAG, CBOR_LOG + "No Parameters");
        } else {
            app.glide.AppLogger.warn(
                    TAG,
                    String.format(CBOR_LOG + "0x%s", HexUtils.bytesToHex(params)));
        }

        sendResponse(status, params);
    }

    public Observable<CustomStatus> processCtapRequest(CustomRequest customRequest, FidoFlavor fidoFlavor) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + String.format(": processCtapRequest: customRequest: %s fidoFlavor: %s isProcessing: %s", customRequest, fidoFlavor, processing));
        // A concurrent request gets its own one-item Observable carrying CUSTOM_ERR_OTHER and does
        // not touch the running request's state.
        if (processing) {
            final String ERROR_LOG_FORMAT = "CTAP Error: Code = 0x%s, Name = %s ";
            CustomErrorCode errorCode = CustomErrorCode.CUSTOM_ERR_OTHER;
            AppLogger.error(
                    TAG,
                    String.format(
                            ERROR_LOG_FORMAT + "- Authenticator is already processing another request.",
                            HexUtils.byteToHex(errorCode.getCode()),
                            errorCode));
            return Observable.just(new CustomStatus(errorCode));
        }
        this.command = CommandFactory.createCommand(customRequest.getCommand(), customRequest.getPayload());
        // An unsupported command gets the same error, and processing stays false, so the next
        // request is still accepted.
        if (this.command == null) {
            final String ERROR_LOG_FORMAT = "CTAP Error: Code = 0x%s, Name = %s ";
            CustomErrorCode errorCode = CustomErrorCode.CUSTOM_ERR_OTHER;
            AppLogger.error(
                    TAG,
                    String.format(
                            ERROR_LOG_FORMAT + "- CTAP request is not supported.",
                            HexUtils.byteToHex(errorCode.getCode()),
                            errorCode)
            );
            return Observable.just(new CustomStatus(errorCode));
        }
        app.glide.AppLogger.warn(TAG, String.format("CTAP request: '%s' command", customRequest.getCommand()));

        processing = true;
        // 30 * 1000 gives 30000 milliseconds; this timer handle is what finishProcedure disposes.
        timeout = Observable.timer(30 * 1000, TimeUnit.MILLISECONDS).subscribe(this::onTimeout);

        // With this object as the transport, the command's responses and finish or terminate calls
        // come back to this class.
        this.command.setPayload(customRequest.getPayload())
                .setTransport(this)
                .setResponder(new ConsentNotifier(App.getInstance(), fidoFlavor));
        // The subject is made before the task starts, so no response of this request is lost.
        responseEmitter = ReplaySubject.create();
        this.commandTask = new CtapCommandTask();
        // The same subject is returned to the caller and fed by sendResponse until
        // terminateProcedure completes it.
        commandTask.execute(this.command);
        return responseEmitter;
    }

}
