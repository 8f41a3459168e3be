/*
 * Callbacks through which CtapProcedure receives a command's data, finish, termination and
 * CtapException errors.
 */
package fido.ctap;

import com.melrario.authenticator.fido.ctap2.CtapException;

public interface ProcedureCallback {

    void onResponse(byte[] data);
    void onFinish();
    void onTerminate();
    void onError(CtapException e);
}
