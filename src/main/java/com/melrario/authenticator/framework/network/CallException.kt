/*
 * Carries a failed network call's error code, message and body as an IOException, so it travels
 * through I/O error paths. Equality and hashing use all three fields, and toString repeats the
 * exception message.
 */
package com.melrario.authenticator.framework.network

import java.io.IOException

class CallException(val errorCode: Int, private val responseMessage: String, val responseBody: String) :
    IOException("Error code: $errorCode, message: $responseMessage, body: $responseBody") {

    override fun toString(): String {
        return "Error code: $errorCode, message: $responseMessage, body: $responseBody"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CallException) {
            return false
        }

        if (errorCode != other.errorCode) return false
        if (responseMessage != other.responseMessage) return false
        if (responseBody != other.responseBody) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the three fields together with multiplier 31, matching the fields equals compares.
        var result = errorCode
        result = 31 * result + responseMessage.hashCode()
        result = 31 * result + responseBody.hashCode()
        return result
    }
}
