/*
 * Implements MappingRepository with a CoreService and an ActivationEmailMapper passed in through
 * the constructor.
 */
package app.data

import app.di.factories.CoreService
import app.gate.mapper.ActivationEmailMapper

import contract.MappingRepository

class MappingServiceRepository(
        private val service: CoreService,
        private val mapper: ActivationEmailMapper
) : MappingRepository
