/*
 * Reports the outcome of a credential sync: failures and final completion.
 */
package minelor;

public interface SyncCallback {
        
        void onFailure();

        void onComplete();
        
    }
