/*
 * Abstract base for advertising failures; it forwards the message and byte error code unchanged.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception;

public abstract class AdvertiseException extends BluetoothException {

    public AdvertiseException(String message, byte errorCode) {
        super(message, errorCode);
    }

}
