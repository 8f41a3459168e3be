package app.credential2;

import com.melrario.authenticator.domain.gate.account.status.SecurityKeyErrorModel;

/**
 * Exactly one of these methods is called for each authorize request.
 */
public interface AuthorizationCallback {
  void onAuthorized();

  /**
   * When Key is not active or cannot be authorized
   */
  void onDenied();

  /**
   * When the server asks for an update (HTTP 426)
   *
   * @param keyError - The error details
   */
  void onKeyError(SecurityKeyErrorModel keyError);

  /**
   * When Auth token is null
   */
  void onTokenMissing();
}
