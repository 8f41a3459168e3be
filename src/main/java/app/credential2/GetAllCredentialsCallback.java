/*
 * Receives a get-all-credentials result: the fetched model, a failure, or no network.
 */
package app.credential2;

import com.melrario.authenticator.domain.gate.remoteHsm.getallcredentials.GetAllCredentialsModel;

public interface GetAllCredentialsCallback {
    void onSuccess(GetAllCredentialsModel data);
    void onError();
    void onNetworkUnavailable();
}
