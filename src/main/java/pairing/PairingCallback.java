/*
 * Receives the outcome of one pairing attempt: paired, offline, or HTTP failure.
 */
package pairing;

import com.melrario.authenticator.domain.gate.fidoHttp.pair.PairingResponseModel;

public interface PairingCallback {

    void onPaired(PairingResponseModel response);

    void onNetworkUnavailable();

    void onHttpError();

}
