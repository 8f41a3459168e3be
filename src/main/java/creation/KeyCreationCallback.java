/*
 * Receives a key creation's outcome: a KeyCreationResult through onSuccess, or an ApiFailure
 * through onError.
 */
package creation;

import app.keystore.KeyCreationResult;
import failure.ApiFailure;

/**
 * The result of a credential key creation, on the phone or in the remote HSM.
 */
public interface KeyCreationCallback {
    void onSuccess(KeyCreationResult result);

    void onError(ApiFailure failure);
}
