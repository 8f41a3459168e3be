/*
 * Contract for fetching the account status with two header values, reporting through a callback.
 */
package app.credential2;

public interface AccountStatusRequester {
  void fetchAccountStatus(
      String headerAuthorization, String headerUserAgent, AccountStatusCallback callback);
}
