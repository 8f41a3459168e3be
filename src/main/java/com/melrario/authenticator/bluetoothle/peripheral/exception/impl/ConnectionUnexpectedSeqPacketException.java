/*
 * Connection failure for an unexpected or invalid SEQ packet, with fixed code 9, the code right
 * after the INIT packet code.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception.impl;

import com.melrario.authenticator.bluetoothle.peripheral.exception.ConnectionException;

public class ConnectionUnexpectedSeqPacketException extends ConnectionException {

    public ConnectionUnexpectedSeqPacketException() {
        super("Unexpected or invalid Bluetooth SEQ packet.", (byte) 9);
    }

}
