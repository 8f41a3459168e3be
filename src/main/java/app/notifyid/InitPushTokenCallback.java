/*
 * Receives one outcome of a push token init request: response model, failure, or no network.
 */
package app.notifyid;

import com.melrario.authenticator.domain.gate.notifyservice.InitNewPushNotificationResponseModel;

public interface InitPushTokenCallback {
    void onSuccess(InitNewPushNotificationResponseModel responseModel);

    void onError();

    void onNetworkUnavailable();
}
