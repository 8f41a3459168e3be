/*
 * Connection failure reporting a null Bluetooth device, with fixed code 2 and a fixed message.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception.impl;

import com.melrario.authenticator.bluetoothle.peripheral.exception.ConnectionException;

public class ConnectionMissingDeviceException extends ConnectionException {

    public ConnectionMissingDeviceException() {
        super("Bluetooth device is null.", (byte) 2);
    }

}
