package app.credential2;

/**
 * Checks a user token and reports the result through the callback.
 */
public interface UserAuthorizer {
  /**
   * Authorize user with token and return callback request
   *
   * @param auth     - The user's token
   * @param callback - The callback request
   */
  void authorize(String auth, AuthorizationCallback callback);
}
