/*
 * Connection failure reporting a data bundle that is already completed, with fixed code 10 and a
 * fixed message.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception.impl;

import com.melrario.authenticator.bluetoothle.peripheral.exception.ConnectionException;

public class ConnectionCompletedBundleException extends ConnectionException {

    public ConnectionCompletedBundleException() {
        super("Bluetooth data bundle is already completed.", (byte) 10);
    }

}
