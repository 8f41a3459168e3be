/*
 * Runs one U2F/CTAP request at a time through a process-wide singleton. execute2 picks a handler
 * by instruction byte, starts it on a CtapAsyncTask and returns a ReplaySubject that carries
 * status and response messages to the caller. While active, a 500 ms interval polls the handler
 * state to send keep-alive statuses, and a 30 s timer sends a timeout error and cancels the
 * handler. The handler reports back through the FidoCallback methods: onResponse and onError emit
 * on the subject, onFinish stops both timers, and onTerminate also cancels the task, completes the
 * subject and clears the active flag.
 */
package app.galdario;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.fido.ctap1.CtapException;
import consent.ConsentNotifier;
import fido.service.CancelReason;
import flavor.FidoFlavor;
import app.glide.AppLogger;
import apdu.ApduCommand;
import apdu.CtapResponse;
import eltario.ErrorCode;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.ReplaySubject;
import u2f.HandlerFactory;
import u2f.U2fRequestHandler;
import app.util.HexUtils;
import app.util.LengthUtils;

import java.util.concurrent.TimeUnit;

public class FidoProcedure implements FidoCallback {
    public static final String TAG = "e";

    private U2fRequestHandler ctapRequest;
    private CtapAsyncTask asyncTask;
    private ReplaySubject<CtapResponse> responseSubject;
    private Disposable keepAliveSubscription;
    private Disposable timeoutSubscription;

    /**
     * True from a started execute2 until terminateProcedure. It blocks new requests, gates every
     * emission, and gates cancelProcedure.
     */
    private boolean active;

    private FidoProcedure() {
    }

    /**
     * The method starts a FIDO procedure.
     *
     * @param request The request to start the FIDO procedure
     * @return returns an observable that is used to communicate with the caller.
     */
    public Observable<CtapResponse> execute2(final ApduCommand request, FidoFlavor flavor) {
        // A request arriving while another runs gets one error response and completes at once; the
        // running request is left untouched.
        if (active) {
            // Anfrage ist bereits in Bearbeitung.
            final String errorCodeStr = HexUtils.bytesToHex(LengthUtils.intToTwoBytes(ErrorCode.SW_COMMAND_NOT_ACCEPTED.getValue()));
            AppLogger.error(TAG, String.format("CTAP Error: Code = 0x%s, Name = %s - Authenticator is already processing another request.", errorCodeStr, ErrorCode.SW_COMMAND_NOT_ACCEPTED));
            return Observable.just(new CtapResponse(ErrorCode.SW_COMMAND_NOT_ACCEPTED));
        }
        // The handler is chosen by instruction byte. A null result returns before active is set,
        // so no timers or task are started.
        ctapRequest = HandlerFactory.createHandler(request.getInstruction());
        if (ctapRequest == null) {
            // Nicht unterstütze Anfrage
            final String errorCodeStr = HexUtils.bytesToHex(LengthUtils.intToTwoBytes(ErrorCode.SW_COMMAND_NOT_ACCEPTED.getValue()));
            AppLogger.error(TAG, String.format("CTAP Error: Code = 0x%s, Name = %s - CTAP request is not supported.", errorCodeStr, ErrorCode.SW_COMMAND_NOT_ACCEPTED));
            return Observable.just(new CtapResponse(ErrorCode.SW_INS_NOT_SUPPORTED));
        }
        AppLogger.warn(TAG, String.format("CTAP request: '%s' command", request.getInstruction()));
        // Must be set before the timers start, because emitStatus drops every message while active
        // is false.
        active = true;
        // RxJava runs interval and timer on its computation scheduler, so keep-alive and timeout
        // callbacks run on a different thread than the handler's start().
        keepAliveSubscription = Observable.interval(500, TimeUnit.MILLISECONDS).subscribe(this::onKeepAlive);
        // Fires once, 30000 ms after start, unless finishProcedure disposes it first.
        timeoutSubscription = Observable.timer(30000L, TimeUnit.MILLISECONDS).subscribe(this::onTimeout);
        // Registering this object as callback is how the handler reaches onResponse, onError,
        // onFinish and onTerminate.
        ctapRequest.setControlBytes(request.getParameter1(), request.getParameter2())
                .setRequest(request.getData())
                .setCallback(this).setListener(new ConsentNotifier(App.getAppContext(), flavor));
        // The subject is created before the task starts and replays to the caller, who subscribes later,
        // so no emission of this request is lost.
        responseSubject = ReplaySubject.create();
        asyncTask = new CtapAsyncTask();
        // An AsyncTask instance can run only once, so each request creates a new one. Android
        // requires execute to be called on the main thread.
        asyncTask.execute(ctapRequest);
        return responseSubject;
    }

    private void onKeepAlive(Long aLong) throws Throwable {
        final U2fRequestHandler.HandlerState state = ctapRequest.getState();
        handleKeepAlive(state);
    }

    /**
     * The timeout error is emitted before the handler is told to cancel, while active is still
     * true, so it reaches the caller even if the cancellation ends the procedure.
     */
    private void onTimeout(Long aLong) throws Throwable {
        sendError(ErrorCode.SW_COMMAND_TIMEOUT);
        ctapRequest.handleResponse(CancelReason.APP_TIME_OUT);
    }

    /**
     * Only PROCESSING and UP_NEEDED produce a keep-alive status; every other state sends nothing
     * on that tick.
     */
    private void handleKeepAlive(final U2fRequestHandler.HandlerState state) {
        switch (state) {
            case PROCESSING:
                // Keep Alive - Authenticator still busy.
                sendStatus(ErrorCode.VANCOKEY_SW_KEEPALIVE_PROCESSING);
                break;
            case UP_NEEDED:
                // Keep Alive - Authenticator needs User Presence.
                sendStatus(ErrorCode.VANCOKEY_SW_KEEPALIVE_UP_NEEDED);
                break;
            default:
                break;
        }
    }

    /**
     * Errors and keep-alive statuses take the same path: a CtapResponse with the code and no data.
     */
    private void sendError(final ErrorCode errorCode) {
        sendStatus(errorCode);
    }

    private void sendStatus(final ErrorCode errorCode) {
        emitStatus(errorCode, null);
    }

    /**
     * Emissions are dropped while inactive. They are also dropped before the first execute2, when
     * responseSubject is still null.
     */
    private void emitStatus(final ErrorCode errorCode, final byte[] responseData) {
        if (!active) {
            return;
        }
        if (responseSubject != null) {
            responseSubject.onNext(new CtapResponse(errorCode, responseData));
        }
    }

    @Override
    public void onFinish() {
        finishProcedure();
    }

    @Override
    public void onTerminate() {
        terminateProcedure();
    }

    /**
     * Only stops the timers. It leaves active and the subject as they are, so a new execute2 stays
     * refused until terminateProcedure runs.
     */
    private void finishProcedure() {
        AppLogger.debug(TAG, "Finish FIDO Procedure");
        if (keepAliveSubscription != null && !keepAliveSubscription.isDisposed()) {
            keepAliveSubscription.dispose();
        }
        if (timeoutSubscription != null && !timeoutSubscription.isDisposed()) {
            timeoutSubscription.dispose();
        }
    }

    private void terminateProcedure() {
        AppLogger.debug(TAG, "Terminate FIDO Procedure");
        finishProcedure();
        if (asyncTask != null && !asyncTask.isCancelled()) {
            // Passing true interrupts the thread running the handler's start().
            asyncTask.cancel(true);
        }
        // Completes the subject at most once and skips it if it already ended with an error.
        if (responseSubject != null && !responseSubject.hasComplete() && !responseSubject.hasThrowable()) {
            responseSubject.onComplete();
        }
        // Cleared last, once the timers, task and subject are shut down; this lets the next
        // execute2 proceed.
        active = false;
    }

    @Override
    public void onResponse(final byte[] responseData) {
        // Null or empty data is still emitted as SW_NO_ERROR; only the log line differs.
        if (responseData == null || responseData.length == 0) {
            AppLogger.warn(TAG, "CTAP Response: No Parameters");
        } else {
            final String responseDataStr = HexUtils.bytesToHex(responseData);
            AppLogger.warn(TAG, String.format("CTAP Response: 0x%s", responseDataStr));
        }
        emitStatus(ErrorCode.SW_NO_ERROR, responseData);
    }

    @Override
    public void onError(final CtapException ctapException) {
        // 2 Byte Länge für Error Code ausgeben
        final String errorCodeStr = HexUtils.bytesToHex(LengthUtils.intToTwoBytes(ctapException.getErrorCode().getValue()));
        AppLogger.warn(TAG, String.format("CTAP Error: Code = 0x%s, Name = %s", errorCodeStr, ctapException.getErrorCode()));
        sendError(ctapException.getErrorCode());
    }

    /**
     * Only hands the reason to the handler. Timers and the subject are shut down only through
     * onFinish or onTerminate.
     */
    public void cancelProcedure(final CancelReason reason) {
        AppLogger.debug(TAG, "Cancel FIDO Procedure");
        // abort only if a procedure is running
        if (active && ctapRequest != null) {
            ctapRequest.handleResponse(reason);
        }
    }

    /**
     * The JVM initializes Holder once, on the first getInstance call, so exactly one instance is
     * created lazily.
     */
    private static class Holder {
        private static final FidoProcedure instance = new FidoProcedure();

        static FidoProcedure get() {
            return instance;
        }
    }

    public static FidoProcedure getInstance() {
        return Holder.get();
    }
}
