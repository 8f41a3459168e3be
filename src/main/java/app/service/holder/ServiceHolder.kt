/*
 * Implements ServiceProvider and holds a CoreService; it declares no members of its own.
 */
package app.service.holder

import app.di.factories.CoreService
import service.ServiceProvider

class ServiceHolder(private val service: CoreService) : ServiceProvider
