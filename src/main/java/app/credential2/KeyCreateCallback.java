package app.credential2;

import keydata.KeyCreationResult;

/**
 * Receives exactly one terminal outcome of a key creation request.
 */
public interface KeyCreateCallback {
  void onSuccess(KeyCreationResult keyCreationResult);

  void onUnavailable();

  void onError();
}
