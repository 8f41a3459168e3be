/*
 * Connection failure for a timed-out request, with fixed code 12, the highest value among the
 * connection exceptions.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception.impl;

import com.melrario.authenticator.bluetoothle.peripheral.exception.ConnectionException;

public class ConnectionTimedOutRequestException extends ConnectionException {

    public ConnectionTimedOutRequestException() {
        super("Bluetooth operation failed due to request is timed-out.", (byte) 12);
    }

}
