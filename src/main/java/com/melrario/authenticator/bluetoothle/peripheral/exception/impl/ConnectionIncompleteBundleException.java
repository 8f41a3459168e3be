/*
 * Connection failure reporting a data bundle that is not yet completed, with fixed code 11, the
 * counterpart of code 10.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception.impl;

import com.melrario.authenticator.bluetoothle.peripheral.exception.ConnectionException;

public class ConnectionIncompleteBundleException extends ConnectionException {

    public ConnectionIncompleteBundleException() {
        super("Bluetooth data bundle is not completed yet.", (byte) 11);
    }

}
