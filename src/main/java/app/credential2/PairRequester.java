/*
 * Contract for sending a request for a user name and rpId, reporting to a
 * DeleteCredentialCallback.
 */
package app.credential2;

public interface PairRequester {
  void sendRequest(String userName, String rpId, DeleteCredentialCallback unpairCallback);
}
