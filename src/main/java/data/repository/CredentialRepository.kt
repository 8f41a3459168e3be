/*
 * Implements CryptoCounterDataSource over an injected service and mapper, and adds no members of
 * its own.
 */
package data.repository

import app.di.factories.CoreService
import app.gate.mapper.CryptoCounterMapper
import domain.counter.CryptoCounterDataSource

class CryptoCounterRepository(
    private val service: CoreService,
    private val mapper: CryptoCounterMapper,
) : CryptoCounterDataSource
