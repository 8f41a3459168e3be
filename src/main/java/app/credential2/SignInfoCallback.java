/*
 * Result of a sign request: the signed data, no network, or a failure.
 */
package app.credential2;

import com.melrario.authenticator.domain.gate.remoteHsm.sign.SignDataModel;

public interface SignInfoCallback {
    void onSuccess(SignDataModel signDataModel);

    void onUnavailable();

    void onError();
}
