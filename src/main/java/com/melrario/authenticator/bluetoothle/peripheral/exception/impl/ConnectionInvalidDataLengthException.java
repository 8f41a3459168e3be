/*
 * Connection failure for an invalid data length, with fixed code 7, distinct from the frame length
 * code 6.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception.impl;

import com.melrario.authenticator.bluetoothle.peripheral.exception.ConnectionException;

public class ConnectionInvalidDataLengthException extends ConnectionException {

    public ConnectionInvalidDataLengthException() {
        super("Invalid Bluetooth data length.", (byte) 7);
    }

}
