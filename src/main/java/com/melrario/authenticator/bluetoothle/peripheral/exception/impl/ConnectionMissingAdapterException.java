/*
 * Connection failure reporting a null Bluetooth adapter, with fixed code 1, the lowest connection
 * code.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception.impl;

import com.melrario.authenticator.bluetoothle.peripheral.exception.ConnectionException;

public class ConnectionMissingAdapterException extends ConnectionException {

    public ConnectionMissingAdapterException() {
        super("Bluetooth adapter is null.", (byte) 1);
    }

}
