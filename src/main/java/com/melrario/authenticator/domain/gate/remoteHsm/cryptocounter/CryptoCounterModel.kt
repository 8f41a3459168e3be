/*
 * Wraps a single integer counter value in an immutable data class.
 */
package com.melrario.authenticator.domain.gate.remoteHsm.cryptocounter

data class CryptoCounterModel(
    val cryptoCounter: Int
)
