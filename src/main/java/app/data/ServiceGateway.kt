/*
 * Implements GatewayContract over a CoreService handed in through its constructor.
 */
package app.data

import app.di.factories.CoreService

import contract.GatewayContract

class ServiceGateway(private val service: CoreService) : GatewayContract
