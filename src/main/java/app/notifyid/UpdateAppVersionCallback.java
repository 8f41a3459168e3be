/*
 * Receives one outcome of an app version update: response model, failure, or no network.
 */
package app.notifyid;

import com.melrario.authenticator.domain.gate.notifyservice.UpdateAppVersionResponseModel;

public interface UpdateAppVersionCallback {
    void onSuccess(UpdateAppVersionResponseModel responseModel);

    void onError();

    void onNetworkUnavailable();
}
