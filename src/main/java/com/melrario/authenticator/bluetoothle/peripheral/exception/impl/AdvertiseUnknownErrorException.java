/*
 * Advertising failure for an unknown error, with fixed code 6, the highest value among the
 * advertise exceptions.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception.impl;

import com.melrario.authenticator.bluetoothle.peripheral.exception.AdvertiseException;

public class AdvertiseUnknownErrorException extends AdvertiseException {

    public AdvertiseUnknownErrorException() {
        super("Fails to start advertise due to an unknown error.", (byte) 6);
    }

}
