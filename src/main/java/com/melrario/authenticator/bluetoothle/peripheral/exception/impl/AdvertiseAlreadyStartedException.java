/*
 * Advertising failure reporting that advertising is already started, with fixed error code 3 and
 * no constructor arguments.
 */
package com.melrario.authenticator.bluetoothle.peripheral.exception.impl;

import com.melrario.authenticator.bluetoothle.peripheral.exception.AdvertiseException;

public class AdvertiseAlreadyStartedException extends AdvertiseException {

    public AdvertiseAlreadyStartedException() {
        super("Failed to start advertising as the advertising is already started.", (byte) 3);
    }

}
