/*
 * Result of a key creation request: the created key, no network, or a failure.
 */
package app.credential2;

import app.keystore.KeyCreationResult;

public interface KeyCreateCallback {
  void onSuccess(KeyCreationResult keyCreationResult);

  void onUnavailable();

  void onError();
}
