/*
 * Connection failure reporting an already disconnected device, with fixed code 5 and no
 * constructor arguments.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception.impl;

import com.melrario.authenticator.bluetoothle.peripheral.exception.ConnectionException;

public class ConnectionDisconnectedDeviceException extends ConnectionException {

    public ConnectionDisconnectedDeviceException() {
        super("Bluetooth device is already disconnected.", (byte) 5);
    }

}
