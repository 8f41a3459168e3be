/*
 * Replaces an old push token with a new one for a provider and reports the outcome through a
 * callback.
 */
package app.notifyid;

import push.PushProvider;

public interface UpdatePushTokenGateway {
    void updatePushToken(String oldPushToken, String newPushToken, PushProvider pushProvider, UpdatePushTokenCallback pushTokenCallback);
}
