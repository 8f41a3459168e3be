/*
 * Success delivers raw bytes, and failure delivers an ApiFailure.
 */
package callback;

import failure.ApiFailure;

/**
 * The result of a signature or a response built asynchronously.
 */
public interface ResponseCallback {
    void onSuccess(byte[] data);

    void onFailure(ApiFailure failure);
}
