package consent;

/**
 * Asynchronous callback interface to trigger the completion of an operation
 * 
 *
 */
public interface ActionCallback {

    /**
     * Reports the outcome of an action to the listener registered with setActionListener.
     */
    void onSuccess();

    void onError();

}
