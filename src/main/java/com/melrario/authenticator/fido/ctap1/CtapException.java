/*
 * Checked exception carrying an ErrorCode next to an optional message; the code is set at
 * construction and read back through getErrorCode.
 */
package com.melrario.authenticator.fido.ctap1;

import eltario.ErrorCode;

public class CtapException extends Exception {

    private final String tag = CtapException.class.getSimpleName();

    private ErrorCode errorCode;

    /**
     * Built this way, getMessage() returns null because no message reaches Exception.
     */
    public CtapException(ErrorCode statusWord) {
        this.errorCode = statusWord;
    }

    public CtapException(String message, ErrorCode statusWord) {
        super(message);
        this.errorCode = statusWord;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

}
