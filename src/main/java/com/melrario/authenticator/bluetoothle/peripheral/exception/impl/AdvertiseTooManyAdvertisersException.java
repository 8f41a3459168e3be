/*
 * Advertising failure reporting that no advertising instance is free, with fixed error code 2 and
 * no constructor arguments.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception.impl;

import com.melrario.authenticator.bluetoothle.peripheral.exception.AdvertiseException;

public class AdvertiseTooManyAdvertisersException extends AdvertiseException {

    public AdvertiseTooManyAdvertisersException() {
        super("Failed to start advertising because no advertising instance is available.", (byte) 2);
    }

}
