/*
 * Checked exception whose toString reports its message together with a CustomErrorCode field.
 */
package com.melrario.authenticator.fido.custom;

import app.protocol.CustomErrorCode;

public class CustomException extends Exception {
    private CustomErrorCode errorCode;

    @Override
    public String toString() {
        return "CustomException{" +
                "message='" + this.getMessage() + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
