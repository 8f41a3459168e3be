/*
 * Receives the outcome of a delete-credential request: success, failure or no network.
 */
package app.credential2;

import failure.ApiFailure;

public interface DeleteCredentialCallback {
  void onSuccess();
  void onError(ApiFailure credentialError);
  void onNetworkUnavailable();
}
