/*
 * Passes a new credential's relying-party, user and server fields; the outcome reaches the caller
 * only through the callback.
 */
package remotehsm;

import app.credential2.KeyCreateCallback;

/**
 * Creates a credential key in the remote HSM.
 */
public interface GattClient {
    void createKey(String token, String rpId, String rpName, String rpIcon, String userId, String userName,
                   String userDisplayName, String userIcon, String serverId, KeyCreateCallback callback);
}
