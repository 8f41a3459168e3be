/*
 * Connection failure for an unexpected or invalid INIT packet, with fixed code 8 and no
 * constructor arguments.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception.impl;

import com.melrario.authenticator.bluetoothle.peripheral.exception.ConnectionException;

public class ConnectionUnexpectedInitPacketException extends ConnectionException {

    public ConnectionUnexpectedInitPacketException() {
        super("Unexpected or invalid Bluetooth INIT packet.", (byte) 8);
    }

}
