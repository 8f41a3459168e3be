/*
 * Checked exception carrying a Ctap2ErrorCode next to an optional message, fixed at construction
 * and read back through getErrorCode, with a toString that prints both.
 */
package com.melrario.authenticator.fido.ctap2;

import errors.Ctap2ErrorCode;

public class CtapException extends Exception {

    private final String tag = CtapException.class.getSimpleName();
    private Ctap2ErrorCode errorCode;

    public CtapException(Ctap2ErrorCode statusWord) {
        this.errorCode = statusWord;
    }

    /**
     * When the code-only constructor was used, the message part prints as the text null.
     */
    @Override
    public String toString() {
        return "CtapException{" +
                "message='" + this.getMessage() + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }

    public CtapException(String message, Ctap2ErrorCode statusWord) {
        super(message);
        this.errorCode = statusWord;
    }

    public Ctap2ErrorCode getErrorCode() {
        return errorCode;
    }

}
