/*
 * Maps codes 1 to 4 to verification methods; ofValue returns null for any other code, which
 * differs from the NONE constant (4).
 */
package com.melrario.authenticator.domain

enum class SecurityKeyVerification(val value: Int) {
    LOCAL_AUTHENTICATION(1),
    CLIENT_PIN(2),
    CONFIRM(3),
    NONE(4);

    companion object {
        fun ofValue(value: Int): SecurityKeyVerification? {

            for (verification in values()) {
                if (verification.value == value) return verification
            }

            return null
        }
    }
}
