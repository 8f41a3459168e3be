/*
 * Implements DeviceInfoSource, keeping the CoreService it is given as a private field.
 */
package app.data

import app.di.factories.CoreService

import contract.DeviceInfoSource

class ServiceStore(private val service: CoreService) : DeviceInfoSource
