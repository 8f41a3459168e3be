/*
 * Holds one Boolean proximity value for a Bluetooth proximity request.
 */
package com.melrario.authenticator.model.api

data class SetBluetoothProximityRequest(val proximity: Boolean)
