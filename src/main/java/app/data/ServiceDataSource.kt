/*
 * Implements ReportStore, keeping the CoreService it is given as a private dependency.
 */
package app.data

import app.di.factories.CoreService

import contract.ReportStore

class ServiceDataSource(
        private val service: CoreService
) : ReportStore
