/*
 * Starts pairing from a code and request body, reporting through a PairingCallback.
 */
package pairing;

import com.melrario.authenticator.domain.gate.fidoHttp.pair.PairingRequestBodyModel;

public interface PairingContract {

    void pair(String pairingCode, PairingRequestBodyModel pairingRequestBodyModel, PairingCallback pairingCallback);
}
