/*
 * Implements DeviceInfo2, holding the CoreService it receives as its only dependency.
 */
package app.data

import app.di.factories.CoreService

import contract.DeviceInfo2

class ServiceRepository(
        private val service: CoreService
) : DeviceInfo2
