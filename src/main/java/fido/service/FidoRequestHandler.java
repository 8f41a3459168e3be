package fido.service;

import com.melrario.authenticator.app.App;

import api.model.ApiResult;
import api.model.FidoRequest;
import api.model.FidoResponse;
import ctap.CtapProcedure;
import custom.CustomProcedure;
import customapi.CustomRequest;
import customapi.CustomResponse;
import errors.Ctap2ErrorCode;
import flavor.FidoFlavor;
import app.crash.AppLogger;
import app.crash.LogCategory;
import app.crash.LogLevel;
import message.MsgRequest;
import message.MsgResponse;
import preferences.AppPreferences;
import app.galdario.FidoProcedure;
import wallet.WalletRequest;
import wallet.WalletResponse;

public class FidoRequestHandler {
    public static final String TAG = "";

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

    private FidoResponse buildCustomResponse(CustomResponse apiResponse) throws Throwable {
        return buildFidoResponse((byte) -64, apiResponse);
    }

    private FidoResponse buildWalletMsgResponse(WalletResponse apiResponse) throws Throwable {
        return buildFidoResponse((byte) -125, apiResponse);
    }

    private FidoResponse buildSessionMsgResponse(MsgResponse apiResponse) throws Throwable {
        return buildFidoResponse((byte) -125, apiResponse);
    }

    private FidoResponse buildFidoResponse(byte cmd, ApiResult apiResponse) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, LogCategory.COMMAND, TAG + ": buildFidoResponse"
                + ": stat: "
                + cmd
                + " responseData: "
                + apiResponse);

        if ((Ctap2ErrorCode.VANCOKEY_ERR_KEEPALIVE_PROCESSING.getValue() == apiResponse.getStat()) || (Ctap2ErrorCode.VANCOKEY_ERR_KEEPALIVE_UP_NEEDED.getValue() == apiResponse.getStat())) {
            return buildStatusResponse((byte) apiResponse.getStat());
        }

        byte[] responseData = apiResponse.getData();
        if (responseData == null || responseData.length == 0) {
            return buildErrorResponse((byte) 127);
        }

        return newResponse(cmd, responseData);
    }

    private FidoResponse buildErrorResponse(byte error) {
        return newResponse((byte) -65, new byte[]{error});
    }

    // keep-alive status: 1 while processing, 2 otherwise
    private FidoResponse buildStatusResponse(byte status) {
        byte keepAliveStatus = 2;
        if (status == Ctap2ErrorCode.VANCOKEY_ERR_KEEPALIVE_PROCESSING.getValue()) {
            keepAliveStatus = 1;
        }

        return newResponse((byte) -126,
                new byte[]{keepAliveStatus});
    }

    public we.i_2<FidoResponse> processFidoRequest(FidoRequest fidoRequest, FidoFlavor fidoFlavor) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, LogCategory.COMMAND, TAG +
                ": processFidoRequest" +
                ": fidoRequest: " + fidoRequest +
                " fidoFlavor: " + fidoFlavor);


        long lastRequestTimeStamp = AppPreferences.getLastRequestsBlockedTime(App.getAppContext());
        long now = System.currentTimeMillis();

        // requests within one minute of the stored blocked time are rejected
        if (now - lastRequestTimeStamp <= 60000L) {
            buildErrorResponse((byte) 127);
            return we.i_2.r(buildErrorResponse((byte) 127));
        }

        switch (fidoRequest.getCmd()) {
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

        AppLogger.error(TAG, String.format("FIDO Request: '%s' channel", "UNKNOWN"));
        return we.i_2.m();
    }

    private we.i_2<FidoResponse> processCancelCommand(FidoRequest fidoRequest) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, LogCategory.COMMAND, TAG +
                ": processCancelCommand" +
                ": fidoRequest: " + fidoRequest);

        FidoProcedure.getInstance().cancelProcedure(CancelReason.CANCELED_BY_PLATFORM);
        CtapProcedure.getInstance().cancelCtapRequest(CancelReason.CANCELED_BY_PLATFORM);
        CustomProcedure.getInstance().cancelCustomRequest(CancelReason.CANCELED_BY_PLATFORM);

        return we.i_2.m();
    }

    private we.i_2<FidoResponse> processMsgCommand(FidoRequest fidoRequest, FidoFlavor fidoFlavor) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, LogCategory.COMMAND, TAG +
                ": processMsgCommand" +
                ": fidoRequest: " + fidoRequest +
                " fidoFlavor: " + fidoFlavor);

        byte fidoRequestData[] = fidoRequest.getData();

        if (fidoRequestData == null || fidoRequestData.length == 0) {
            return we.i_2.r(buildErrorResponse((byte) 127));
        }

        // a leading zero byte routes the message to the session procedure
        if (fidoRequestData[0] == 0) {
            MsgRequest msgRequest = new MsgRequest(fidoRequest.getData());

            return FidoProcedure.getInstance().execute2(msgRequest, fidoFlavor)
                    .C(mf.a_2.a())
                    .s(this::buildSessionMsgResponse)
                    .t(mf.a_2.a());
        }

        WalletRequest walletRequest = new WalletRequest(fidoRequest.getData());

        return CtapProcedure.getInstance().processCtapRequest(walletRequest, fidoFlavor)
                .C(mf.a_2.a())
                .s(this::buildWalletMsgResponse)
                .t(mf.a_2.a());
    }

    private we.i_2<FidoResponse> processPingCommand(FidoRequest fidoRequest) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, LogCategory.COMMAND, TAG +
                ": processPingCommand" +
                ": fidoRequest: " + fidoRequest);

        return we.i_2.r(newResponse(fidoRequest.getCmd(), fidoRequest.getData()));
    }

    public we.i_2<FidoResponse> processCustomCommand(FidoRequest fidoRequest, FidoFlavor fidoFlavor) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, LogCategory.COMMAND, TAG +
                ": processCustomCommand" +
                ": fidoRequest: " + fidoRequest +
                " fidoFlavor: " + fidoFlavor);

        CustomRequest customRequest = new CustomRequest(fidoRequest.getData());

        return CustomProcedure.getInstance()
                .processCustomRequest(customRequest, fidoFlavor)
                .C(mf.a_2.a())
                .s(this::buildCustomResponse)
                .t(mf.a_2.a());
    }
}
