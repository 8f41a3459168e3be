/*
 * Lists the activation flows, each with a fixed integer code, and maps a code back to its
 * constant.
 */
package com.melrario.authenticator.presentation.activation

import androidx.annotation.Keep

@Keep
enum class SecurityKeyActivationType(val type: Int) {
    REGISTER_PERSONAL(1),
    LOGIN_PERSONAL(2),
    LOGIN_BUSINESS(3);

    companion object {
        /**
         * Scans the constants in declaration order and returns null for an unmatched code, such as
         * 0 or 4.
         */
        fun ofValue(value: Int): SecurityKeyActivationType? {
            for (securityKeyActivationType in values()) {
                if (securityKeyActivationType.type == value) {
                    return securityKeyActivationType
                }
            }
            return null
        }
    }
}
