/*
 * Receives the outcome of one fetch: the response model, a failure, or no connectivity.
 */
package dalbero;

import com.melrario.authenticator.domain.gate.welriMex.AllWelriMexResponseModel;

public interface WelriMexCallback {

    void onSuccess(AllWelriMexResponseModel responseModel);
    void onFailure();
    void onNoNetwork();

}
