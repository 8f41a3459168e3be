/*
 * Connection failure reporting a null GATT object, with fixed code 3 and a fixed message.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception.impl;

import com.melrario.authenticator.bluetoothle.peripheral.exception.ConnectionException;

public class ConnectionMissingGattException extends ConnectionException {

    public ConnectionMissingGattException() {
        super("Bluetooth gatt is null.", (byte) 3);
    }

}
