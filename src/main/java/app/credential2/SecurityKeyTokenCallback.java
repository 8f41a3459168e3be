/*
 * Each outcome has its own method, and only the server error and the success carry a body; being
 * offline and other failures carry none.
 */
package app.credential2;

import com.melrario.authenticator.domain.gate.account.status.SecurityKeyErrorModel;
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyResponseModel;

/**
 * Outcome of one security-key state request: offline, failed, the server's error body (426), or
 * the key's state.
 */
public interface SecurityKeyTokenCallback {
    void onNetworkUnavailable();

    void onError();

    void onSecurityKeyError(SecurityKeyErrorModel errorBody);

    void onSuccess(SecurityKeyResponseModel response);
}
