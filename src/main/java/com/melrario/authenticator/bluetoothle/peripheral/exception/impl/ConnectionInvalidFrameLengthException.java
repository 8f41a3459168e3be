/*
 * Connection failure for an invalid frame length, with fixed code 6 and a fixed message.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception.impl;

import com.melrario.authenticator.bluetoothle.peripheral.exception.ConnectionException;

public class ConnectionInvalidFrameLengthException extends ConnectionException {

    public ConnectionInvalidFrameLengthException() {
        super("Invalid Bluetooth frame length.", (byte) 6);
    }

}
