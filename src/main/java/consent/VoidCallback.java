package consent;

/**
 * Asynchronous callback interface to trigger the completion of an operation
 * 
 *
 */
public interface VoidCallback {

    /**
     * Reports completion with no result data, either success or failure. ConsentNotifier reports
     * a verified user through onFailure() and a denial through onSuccess().
     */
    void onSuccess();

    void onFailure();

}
