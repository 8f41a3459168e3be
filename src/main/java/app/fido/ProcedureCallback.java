/*
 * Callbacks a running command uses to report finishing, terminating and response bytes.
 */
package app.fido;

public interface ProcedureCallback {
    void onFinish();
    void onTerminate();
    void onResponse(byte[] params);
}
