/*
 * Connection failure reporting an already connected device, with fixed code 4, which the advertise
 * internal error also uses.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception.impl;

import com.melrario.authenticator.bluetoothle.peripheral.exception.ConnectionException;

public class ConnectionConnectedDeviceException extends ConnectionException {

    public ConnectionConnectedDeviceException() {
        super("Bluetooth device is already connected.", (byte) 4);
    }

}
