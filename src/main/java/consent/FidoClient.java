package consent;

import fido.service.CancelReason;
import protocol.CtapCommandCode;

import java.util.List;

/**
 * FIDO Client interface defining the methods used by the FIDO Client
 * 
 *
 */
public interface FidoClient {

    /**
     * Cancels an asynchronous call.
     *
     * @see #isBusy()
     * @see #reset()
     */
    void cancel();

    /**
     * Returns <b>TRUE</b> if FIDO Client is busy performing an operation
     * 
     * @return busy
     */
    boolean isBusy();

    /**
     * Returns <b>TRUE</b> if Client is active.
     * 
     * @return active
     */
    boolean isActive();

    /**
     * Requests a tap confirmation for the given request.
     * 
     * @param requestType
     * @param origin
     * @param rp
     * @param callback
     */
    void performTapConfirmation(RequestType requestType, String origin, String rp, BooleanCallback callback);

    /**
     * Request devices for the given origin
     * 
     * @param origin
     * @param callback
     * @param rpIds
     */
    void requestDevices(String origin, PairCallback callback, List<String> rpIds);

    /**
     * Starts a FIDO request.
     * 
     * @param type
     * @param id
     * @param origin
     * @param callback
     */
    void startWithCallback(RequestType type, String id, String origin, VoidCallback callback);

    /**
     * Starts a FIDO request for the given command.
     * 
     * @param ctapCmd
     * @param canceled
     */
    void startRequest(CtapCommandCode ctapCmd, CancelReason canceled);

    /**
     * Set the callback to receive the result from the client.
     * 
     * @param callback
     */
    void setCallback(BooleanCallback callback);

    /**
     * Developer may listen to change in status using this listener/callback
     * 
     * @param listener
     */
    void setStatusListener(StatusCallback listener);

    /**
     * Developer may listen to actions using this listener/callback
     * 
     * @param listener
     */
    void setActionListener(ActionCallback listener);

    /**
     * Starts an operation for the given command.
     * 
     * @param ctapCmd
     * @param canceled
     * @param code
     */
    void startOperation(CtapCommandCode ctapCmd, CancelReason canceled, int code);

    /**
     * After cancellation, calling this method allows further requests to be sent.
     *
     * @see #cancel()
     */
    void reset();

    /**
     * Stops the current communication process.
     */
    void stop();
}
