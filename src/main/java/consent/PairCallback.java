package consent;

/**
 * Asynchronous callback interface to trigger the completion of an operation
 * with a pair of String values
 * 
 *
 */
public interface PairCallback {

    /**
     * Callback that will be triggered after the asynchronous pair request is
     * completed
     * 
     * @param firstElement
     * @param secondElement
     */
    void onResult(String firstElement, String secondElement);

}
