/*
 * Wraps one non-null message response string in a data class compared by value.
 */
package com.melrario.authenticator.domain.gate.zenvaDex

data class ZenvaDexRequestModel (val messageResponse: String)
