package app.galdario;

import com.melrario.authenticator.fido.ctap1.CtapException;

/**
 * Callbacks a FIDO handler uses to report results; onResponse and onError may be followed by
 * onFinish or onTerminate.
 */
public interface FidoCallback {
    /**
     * Die Methode wird vom FIDO-Handler mit der Antwort des Authenticators aufgerufen.
     * Die Antwort wird als Byte-Array zurückgegeben und muss im FidoCallback verarbeitet werden.
     *
     * @param response Das empfangene Byte-Array.
     */
    void onResponse(byte[] response);

    /**
     * Die Methode wird vom FIDO-Handler mit einer vom Authenticator zurückgegebenen Fehlermeldung aufgerufen.
     * Der Fehlercode muss im FidoCallback verarbeitet werden.
     *
     * @param ctapException Die empfangene Fehlermeldung.
     */
    void onError(CtapException ctapException);

    /**
     * The method is executed by a FIDO handler once the FIDO procedure has terminated.
     * The code to terminate the FIDO procedure is placed in this method.
     */
    void onTerminate();

    /**
     * The method is executed by a FIDO handler once the FIDO procedure has finished.
     * The code to finish the FIDO procedure is placed here.
     */
    void onFinish();
}
