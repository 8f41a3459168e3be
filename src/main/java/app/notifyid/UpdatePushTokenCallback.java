/*
 * Receives one outcome of a push token update: response model, failure, or no network.
 */
package app.notifyid;

import com.melrario.authenticator.domain.gate.notifyservice.UpdatePushNotificationTokenResponseModel;

public interface UpdatePushTokenCallback {
    void onSuccess(UpdatePushNotificationTokenResponseModel responseModel);

    void onError();

    void onNetworkUnavailable();
}
