/*
 * Answers a confirmation command with a one-byte result: 1 when the user consented and 0
 * otherwise. processCommand runs the hook and then checkUserConsent. That method either registers
 * a callback with the responder and waits in UP_NEEDED, or sends 0 at once after reporting an
 * analytics error. The consentGiven field carries the outcome from the callback into
 * generateResponse. setState passes ANSWERING and DONE on to the transport.
 */
package app.galdario.command;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;

import consent.BooleanCallback;

import fido.FidoMessenger;

import fido.service.CancelReason;


import analytics.AnalyticsError;

public class TapConfirmationCommand extends Command {
    public static final String TAG = "f";
    /**
     * Written just before each response is built; reset clears it, so a reused command starts from
     * denial.
     */
    private boolean consentGiven;

    public TapConfirmationCommand() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": GetTapConfirmationStatus");
    }

    @Override
    public void cancel(CancelReason cancelReason) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": cancel");
        responder.startOperation(null, cancelReason, 0);
        setState(State.DONE);
    }

    /**
     * Every state is stored. ANSWERING also finishes the transport, and DONE first clears consent
     * and then terminates it. Other states only update the field.
     */
    @Override
    public void setState(State state) {
        this.state = state;
        if (state.equals(State.ANSWERING)) {
            transport.onFinish();
        } else if (state.equals(State.DONE)) {
            reset();
            transport.onTerminate();
        }
    }

    @Override
    public void processCommand() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": processCommand");
        onBeforeProcess();
        checkUserConsent();
    }

    // Hook run before the consent check; does nothing here.
    protected void onBeforeProcess() {
    }

    /**
     * A single byte: {1} for consent, {0} otherwise. For example, a callback ending in onDone
     * yields {0}.
     */
    protected byte[] generateResponse() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": generateResponse");
        return consentGiven ? new byte[]{1} : new byte[]{0};
    }

    private void checkUserConsent() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": checkUserConsent");
        setState(State.PROCESSING);
        if (responder.isActive()) {
            // Both callback paths store an outcome, build the byte and send it; onDone counts as
            // denial.
            responder.setCallback(new BooleanCallback() {
                @Override
                public void onFinished(boolean result) {
                    consentGiven = result;
                    byte[] data = generateResponse();
                    sendResponse(data);
                }

                @Override
                public void onDone() {
                    consentGiven = false;
                    byte[] data = generateResponse();
                    sendResponse(data);
                }
            });
            setState(State.UP_NEEDED);
        } else {
            AppLogger.debug(TAG, "User verification is not applicable, so assume this as user denied the Tap Confirmation.");
            // A busy responder reports ERROR_UV_NOT_ENABLED and any other reports
            // ERROR_DEVICE_NOT_SECURE; either way the answer is {0}.
            FidoMessenger.getInstance().send(responder.isBusy() ? AnalyticsError.ERROR_UV_NOT_ENABLED : AnalyticsError.ERROR_DEVICE_NOT_SECURE);
            consentGiven = false;
            byte[] data = generateResponse();
            sendResponse(data);
        }
    }

    protected void reset() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": reset");
        consentGiven = false;
    }
}
