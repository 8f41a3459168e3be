/*
 * Abstract base for connection failures; it forwards the message and byte error code unchanged.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception;

public abstract class ConnectionException extends BluetoothException {

    public ConnectionException(String message, byte errorCode) {
        super(message, errorCode);
    }

}
