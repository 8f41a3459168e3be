/*
 * Turns each decoded request into an Observable of responses, chosen by command byte. Ping echoes
 * the request, cancel stops the running procedures and emits nothing, and message and custom
 * commands go to procedures whose results buildFidoResponse wraps. A request inside the blocked
 * window gets a single error response before dispatch, and unknown commands complete empty.
 * buildFidoResponse turns keep-alive status codes into a status frame and empty results into an
 * error frame. One shared instance is created lazily through the holder class.
 */
package fido.service;

import com.melrario.authenticator.app.App;

import api.model.ApiResult;
import api.model.FidoRequest;
import api.model.FidoResponse;
import apdu.ApduCommand;
import apdu.CtapResponse;
import fido.ctap.CtapProcedure;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import message.CustomRequest;
import message.CustomStatus;
import errors.Ctap2ErrorCode;
import flavor.FidoFlavor;
import app.crash.AppLogger;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.crash.EventTag;
import preferences.AppPreferences;
import app.galdario.FidoProcedure;
import message.CtapRequest;

public class FidoRequestHandler {
    public static final String TAG = "";

    /**
     * The holder class is initialized on the first getInstance call, and the JVM runs that
     * initialization only once across threads.
     */
    private static class InstanceHolder {
        private static final FidoRequestHandler INSTANCE = new FidoRequestHandler();

        static FidoRequestHandler get() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static FidoRequestHandler getInstance() {
        return FidoRequestHandler.InstanceHolder.get();
    }

    private FidoRequestHandler() {
    }

    private FidoResponse newResponse(byte cmd, byte[] data) {
        return new FidoResponse(cmd, data);
    }

    /**
     * Custom results are answered under -64, the same byte that selects the custom path in
     * processFidoRequest.
     */
    private FidoResponse buildCustomResponse(CustomStatus apiResponse) throws Throwable {
        return buildFidoResponse((byte) -64, apiResponse);
    }

    /**
     * Both message paths answer under -125, the byte that selects them.
     */
    private FidoResponse buildWalletMsgResponse(message.CtapResponse apiResponse) throws Throwable {
        return buildFidoResponse((byte) -125, apiResponse);
    }

    private FidoResponse buildSessionMsgResponse(CtapResponse apiResponse) throws Throwable {
        return buildFidoResponse((byte) -125, apiResponse);
    }

    /**
     * Keep-alive codes are checked before empty data, so a keep-alive result is reported even with
     * no data. Anything else is sent under the given command byte.
     */
    private FidoResponse buildFidoResponse(byte cmd, ApiResult apiResponse) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": buildFidoResponse"
                + ": stat: "
                + cmd
                + " responseData: "
                + apiResponse);

        if ((Ctap2ErrorCode.VANCOKEY_ERR_KEEPALIVE_PROCESSING.getValue() == apiResponse.getStatusCode()) || (Ctap2ErrorCode.VANCOKEY_ERR_KEEPALIVE_UP_NEEDED.getValue() == apiResponse.getStatusCode())) {
            return buildStatusResponse((byte) apiResponse.getStatusCode());
        }

        byte[] responseData = apiResponse.getData();
        if (responseData == null || responseData.length == 0) {
            return buildErrorResponse((byte) 127);
        }

        return newResponse(cmd, responseData);
    }

    /**
     * Error frames use command -65 with the single error byte as data, for example 127 for empty
     * results and blocked requests.
     */
    private FidoResponse buildErrorResponse(byte error) {
        return newResponse((byte) -65, new byte[]{error});
    }

    // keep-alive status: 1 while processing, 2 otherwise
    private FidoResponse buildStatusResponse(byte status) {
        byte keepAliveStatus = 2;
        if ((status & 0xFF) == Ctap2ErrorCode.VANCOKEY_ERR_KEEPALIVE_PROCESSING.getValue()) {
            keepAliveStatus = 1;
        }

        return newResponse((byte) -126,
                new byte[]{keepAliveStatus});
    }

    /**
     * The blocked check, the ping response and cancellation run on the calling thread when this
     * method is called. Only the message and custom paths subscribe on the computation scheduler.
     */
    public Observable<FidoResponse> processFidoRequest(FidoRequest fidoRequest, FidoFlavor fidoFlavor) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG +
                ": processFidoRequest" +
                ": fidoRequest: " + fidoRequest +
                " fidoFlavor: " + fidoFlavor);


        long lastRequestTimeStamp = AppPreferences.getLastRequestsBlockedTime(App.getAppContext());
        // A stored time in the future also blocks, since the difference is then negative.
        long now = System.currentTimeMillis();

        // requests within one minute of the stored blocked time are rejected
        if (now - lastRequestTimeStamp <= 60000L) {
            buildErrorResponse((byte) 127);
            return Observable.just(buildErrorResponse((byte) 127));
        }

        // The negative literals are the signed form of command bytes with the high bit set.
        switch (fidoRequest.getCommand()) {
            case -66:
                app.glide.AppLogger.warn(TAG, String.format("FIDO Request: '%s' channel", "CANCEL"));
                return processCancelCommand(fidoRequest);

            case -127:
                app.glide.AppLogger.warn(TAG, String.format("FIDO Request: '%s' channel", "PING"));
                return processPingCommand(fidoRequest);

            case -125:
                app.glide.AppLogger.warn(TAG, String.format("FIDO Request: '%s' channel", "MSG"));
                return processMsgCommand(fidoRequest, fidoFlavor);

            case -64:
                app.glide.AppLogger.warn(TAG, String.format("FIDO Request: '%s' channel", "CUSTOM"));
                return processCustomCommand(fidoRequest, fidoFlavor);
        }

        // Unknown commands give an Observable that completes without emitting a response.
        AppLogger.error(TAG, String.format("FIDO Request: '%s' channel", "UNKNOWN"));
        return Observable.empty();
    }

    /**
     * All three procedures are cancelled as soon as this method runs, not on subscription, and no
     * response frame is emitted.
     */
    private Observable<FidoResponse> processCancelCommand(FidoRequest fidoRequest) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG +
                ": processCancelCommand" +
                ": fidoRequest: " + fidoRequest);

        FidoProcedure.getInstance().cancelProcedure(CancelReason.CANCELED_BY_PLATFORM);
        CtapProcedure.getInstance().cancelCtapRequest(CancelReason.CANCELED_BY_PLATFORM);
        app.fido.CtapProcedure.getInstance().cancelCustomRequest(CancelReason.CANCELED_BY_PLATFORM);

        return Observable.empty();
    }

    private Observable<FidoResponse> processMsgCommand(FidoRequest fidoRequest, FidoFlavor fidoFlavor) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG +
                ": processMsgCommand" +
                ": fidoRequest: " + fidoRequest +
                " fidoFlavor: " + fidoFlavor);

        byte fidoRequestData[] = fidoRequest.getData();

        // An empty message gets error 127 without reaching any procedure.
        if (fidoRequestData == null || fidoRequestData.length == 0) {
            return Observable.just(buildErrorResponse((byte) 127));
        }

        // a leading zero byte routes the message to the session procedure
        if (fidoRequestData[0] == 0) {
            ApduCommand msgRequest = new ApduCommand(fidoRequest.getData());

            return FidoProcedure.getInstance().execute2(msgRequest, fidoFlavor)
                    .subscribeOn(Schedulers.computation())
                    .map(this::buildSessionMsgResponse)
                    .observeOn(Schedulers.computation());
        }

        // Any other first byte is treated as a CTAP request for the wallet procedure.
        CtapRequest walletRequest = new CtapRequest(fidoRequest.getData());

        return CtapProcedure.getInstance().processCtapRequest(walletRequest, fidoFlavor)
                .subscribeOn(Schedulers.computation())
                .map(this::buildWalletMsgResponse)
                .observeOn(Schedulers.computation());
    }

    /**
     * Echoes the request's command and data unchanged.
     */
    private Observable<FidoResponse> processPingCommand(FidoRequest fidoRequest) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG +
                ": processPingCommand" +
                ": fidoRequest: " + fidoRequest);

        return Observable.just(newResponse(fidoRequest.getCommand(), fidoRequest.getData()));
    }

    /**
     * Data goes to CustomRequest as received, and each result becomes a -64 frame.
     */
    public Observable<FidoResponse> processCustomCommand(FidoRequest fidoRequest, FidoFlavor fidoFlavor) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG +
                ": processCustomCommand" +
                ": fidoRequest: " + fidoRequest +
                " fidoFlavor: " + fidoFlavor);

        CustomRequest customRequest = new CustomRequest(fidoRequest.getData());

        return app.fido.CtapProcedure.getInstance()
                .processCtapRequest(customRequest, fidoFlavor)
                .subscribeOn(Schedulers.computation())
                .map(this::buildCustomResponse)
                .observeOn(Schedulers.computation());
    }
}
