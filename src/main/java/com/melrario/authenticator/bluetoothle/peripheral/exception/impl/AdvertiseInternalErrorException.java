/*
 * Advertising failure for an internal error, with fixed code 4, a value the connection family also
 * uses.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception.impl;

import com.melrario.authenticator.bluetoothle.peripheral.exception.AdvertiseException;

public class AdvertiseInternalErrorException extends AdvertiseException {

    public AdvertiseInternalErrorException() {
        super("Operation failed due to an internal error.", (byte) 4);
    }

}
