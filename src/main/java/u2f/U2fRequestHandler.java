/*
 * Base for the U2F handlers: a caller sets request bytes, callback, listener and control bytes
 * through the chaining setters, then calls start. fail and succeed share one sequence, ANSWERING,
 * deliver the error or response, then DONE, and each subclass's setState decides what those states
 * trigger. The callback must be set before anything reaches fail or succeed, since both call it.
 */
package u2f;

import com.melrario.authenticator.fido.ctap1.CtapException;

import fido.service.CancelReason;

import consent.FidoClient;

import app.galdario.FidoCallback;

public abstract class U2fRequestHandler {
    public static final String LOG_TAG = "";
    protected byte[] request;
    protected FidoCallback callback;
    protected FidoClient listener;
    protected HandlerState state;
    protected byte controlByte = 0;
    protected byte options = 0;

    protected void fail(CtapException e) {
        this.setState(HandlerState.ANSWERING);
        this.callback.onError(e);
        this.setState(HandlerState.DONE);
    }

    protected void succeed(byte[] response) {
        this.setState(HandlerState.ANSWERING);
        this.callback.onResponse(response);
        this.setState(HandlerState.DONE);
    }

    protected abstract void setState(HandlerState state);
    /**
     * Setters return this so a caller can chain them; the authenticate handler copies controlByte
     * when it starts.
     */
    public U2fRequestHandler setControlBytes(byte controlByte, byte options) {
        this.controlByte = controlByte;
        this.options = options;
        return this;
    }
    public abstract void handleResponse(CancelReason senderFlag);

    public HandlerState getState() {
        return this.state;
    }

    public abstract void start();

    public U2fRequestHandler setRequest(byte[] message) {
        this.request = message;
        return this;
    }

    public U2fRequestHandler setCallback(FidoCallback callback) {
        this.callback = callback;
        return this;
    }

    public U2fRequestHandler setListener(FidoClient senderListener) {
        this.listener = senderListener;
        return this;
    }

    public static enum HandlerState {
        PROCESSING,
        UP_NEEDED,
        ANSWERING,
        DONE;
    }
}
