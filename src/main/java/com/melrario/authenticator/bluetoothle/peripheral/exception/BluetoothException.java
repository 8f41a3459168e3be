/*
 * Abstract checked exception for Bluetooth failures. It keeps the message in Exception and a byte
 * error code chosen by each subclass.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception;

public abstract class BluetoothException extends Exception {

    private final String className = BluetoothException.class.getSimpleName();
    private byte errorCode;

    public BluetoothException(String message, byte errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

}
