package consent;

/**
 * Asynchronous callback interface to trigger the completion of an operation
 * 
 *
 */
public interface StatusCallback {

    /**
     * Marks the start and end of client activity for the listener registered with
     * setStatusListener.
     */
    void onStart();

    void onStop();
}
