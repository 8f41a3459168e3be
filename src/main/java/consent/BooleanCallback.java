package consent;

/**
 * Asynchronous callback interface to trigger the completion of an operation
 * with a Boolean response
 * 
 *
 */
public interface BooleanCallback {

    /**
     * Callback invoked when the asynchronous request is completed.
     */
    void onDone();

    /**
     * Callback that will be triggered after the asynchronous request is completed
     * with a Boolean response
     * 
     * @param result
     */
    void onFinished(boolean result);

}
