/*
 * Abstract base for authenticator command handlers. A caller uses the chained setters to attach
 * request bytes, a responder, an authorizer and a session, then calls processCommand. Subclasses
 * parse requestData and answer through sendResponse or sendError. Both hold the answer until the
 * device's user-consent stream emits true, then move state from ANSWERING to DONE around the
 * responder call. Subclasses define what each state change triggers.
 */
package crypto.hmacsecret;

import static app.crash.EventTag.COMMAND;
import static app.crash.LogCategory.LOG_FILE;
import static app.crash.LogLevel.LOG;

import com.melrario.authenticator.fido.ctap2.CtapException;

import app.crash.AppLogger;

import app.util.HexUtils;

import consent.FidoClient;

import fido.ctap.ProcedureCallback;

import fido.service.CancelReason;

import io.reactivex.rxjava3.observers.DisposableObserver;

import notification.DeviceSetup;

import app.credential2.UserAuthorizer;

public abstract class CtapCommand {

    public static final String TAG = CtapCommand.class.getSimpleName();

    public enum CommandState {
        PROCESSING,
        UP_NEEDED,
        ANSWERING,
        DONE,
    }

    public abstract void cancel(CancelReason cancelReason);

    public CommandState getState() {
        return state;
    }

    public abstract void setState(CommandState state);

    public abstract void processCommand();

    /*
     * Returns an error via the responder attached to this command
     * once the consent result is positive
     */
    protected void sendError(final CtapException error) {
        AppLogger.logErrorMessage(LOG, LOG_FILE, COMMAND, TAG + ": sendError: CtapException: " + error);
        // False emissions are ignored and the observer stays subscribed. If the stream errors or
        // completes before a true emission, the observer disposes and the responder is never
        // called.
        DeviceSetup.Companion.getInstance().getUserConsent().subscribe(new DisposableObserver<Boolean>(){

            @Override
            public void onNext(Boolean consent) {
                if (consent) {
                    // ANSWERING is set before the responder is called and DONE after it. In
                    // ClientPinCommand, DONE clears the parsed request fields, so the error must
                    // already have been delivered.
                    setState(CommandState.ANSWERING);
                    responder.onError(error);
                    setState(CommandState.DONE);
                    // Disposing after the first positive consent stops a later true emission from
                    // answering the same request twice.
                    dispose();
                }
            }

            @Override
            public void onError(Throwable e) {
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });
    }

    /*
     * Returns a response via the responder attached to this command
     * once the consent result is positive
     */
    protected void sendResponse(final byte[] data) {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": sendResponse: responseData: " + HexUtils.bytesToHex(data));
        DeviceSetup.Companion.getInstance().getUserConsent().subscribe(new DisposableObserver<Boolean>(){

            @Override
            public void onNext(Boolean consent) {
                // This follows the same consent gating as sendError, but it passes the encoded
                // response bytes to onResponse.
                if (consent) {
                    setState(CommandState.ANSWERING);
                    responder.onResponse(data);
                    setState(CommandState.DONE);
                    dispose();
                }
            }

            @Override
            public void onError(Throwable e) {
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });
    }

    /*
     * Fluent-style setters
     */
    public CtapCommand setRequestData(byte[] requestData) {
        // Each setter returns this so that configuration can be chained before processCommand is
        // called.
        this.requestData = requestData;
        return this;
    }

    protected byte[] requestData;

    public CtapCommand setResponder(ProcedureCallback responder) {
        this.responder = responder;
        return this;
    }

    protected ProcedureCallback responder;

    public CtapCommand setContext(UserAuthorizer context) {
        this.context = context;
        return this;
    }

    protected UserAuthorizer context;

    public CtapCommand setSession(FidoClient session) {
        this.session = session;
        return this;
    }

    protected FidoClient session;

    /**
     * Every command starts in PROCESSING. The subclass setState is the only place this field
     * changes after construction.
     */
    protected CommandState state = CommandState.PROCESSING;
}
