/*
 * Base for custom commands answered over a FIDO transport. A caller sets payload, transport and
 * responder through the chaining setters, then calls processCommand. Subclasses record progress
 * through setState, and sendResponse brackets the transport's onResponse between ANSWERING and
 * DONE, so transport must be set first.
 */
package app.galdario.command;

import fido.service.CancelReason;

import app.fido.ProcedureCallback;

import consent.FidoClient;

public abstract class Command {
    public enum State {
        PROCESSING,
        UP_NEEDED,
        ANSWERING,
        DONE
    }
    protected byte[] payload;
    protected ProcedureCallback transport;
    protected FidoClient responder;
    protected Command.State state;

    protected void sendResponse(byte[] responseData) {
        setState(Command.State.ANSWERING);
        transport.onResponse(responseData);
        setState(Command.State.DONE);
    }

    public abstract void cancel(CancelReason cancelReason);

    public abstract void setState(Command.State status);

    public abstract void processCommand();

    public Command setPayload(byte[] payload) {
        this.payload = payload;
        return this;
    }

    public Command setTransport(ProcedureCallback transport) {
        this.transport = transport;
        return this;
    }


    public Command setResponder(FidoClient responder) {
        this.responder = responder;
        return this;
    }
}
