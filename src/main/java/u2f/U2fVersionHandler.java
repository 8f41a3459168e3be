/*
 * Answers a U2F version request at once with the ASCII bytes of U2F_V2, with no keystore or
 * presence prompt. A single start call runs PROCESSING, then succeed's ANSWERING and DONE, so
 * onFinish, onResponse and onTerminate all fire before start returns. onStart and onDone are empty
 * hooks for subclasses.
 */
package u2f;

import java.nio.charset.StandardCharsets;

import fido.service.CancelReason;

public class U2fVersionHandler extends U2fRequestHandler {
    private byte[] response;

    private byte[] emptyBytes() {
        // Six bytes, one per character, with nothing appended.
        return new String("U2F_V2").getBytes(StandardCharsets.US_ASCII);
    }

    @Override
    public void setState(U2fRequestHandler.HandlerState state) {
        this.state = state;
        if(state.equals(U2fRequestHandler.HandlerState.ANSWERING)) {
            this.callback.onFinish();
        } else if(state.equals(U2fRequestHandler.HandlerState.DONE)) {
            this.onDone();
            this.callback.onTerminate();
        }

    }

    @Override
    public void start() {
        this.onStart();
        this.setState(U2fRequestHandler.HandlerState.PROCESSING);
        byte[] response = this.buildResponse();
        this.succeed(response);
    }

    @Override
    public void handleResponse(CancelReason cause) {
        this.setState(U2fRequestHandler.HandlerState.DONE);
    }

    protected void onStart() {
    }

    protected byte[] buildResponse() {
        this.response = this.emptyBytes();
        return this.response;
    }

    protected void onDone() {
    }
}
