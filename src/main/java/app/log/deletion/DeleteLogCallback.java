/*
 * Receives the result of a local log deletion; neither method carries any details.
 */
package app.log.deletion;

public interface DeleteLogCallback {

    void onSuccess();

    void onError();
}
