/*
 * Advertising failure reporting an unsupported platform feature, with fixed error code 5 and a
 * fixed message.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception.impl;

import com.melrario.authenticator.bluetoothle.peripheral.exception.AdvertiseException;

public class AdvertiseFeatureUnsupportedException extends AdvertiseException {

    public AdvertiseFeatureUnsupportedException() {
        super("This feature is not supported on this platform.", (byte) 5);
    }

}
