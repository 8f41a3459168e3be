/*
 * Advertising failure reporting advertise data larger than 31 bytes, with fixed error code 1. The
 * size limit appears only in the message.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception.impl;

import com.melrario.authenticator.bluetoothle.peripheral.exception.AdvertiseException;

public class AdvertiseDataTooLargeException extends AdvertiseException {

    public AdvertiseDataTooLargeException() {
        super("Failed to start advertising as the advertise data to be broadcast is larger than 31 bytes.", (byte) 1);
    }

}
