/*
 * Single-method callback signalling that an operation has finished.
 */
package minelor;

public interface CompletionCallback {
    void onComplete();

}
