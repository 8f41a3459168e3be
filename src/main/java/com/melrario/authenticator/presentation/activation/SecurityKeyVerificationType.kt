/*
 * A single constant, BIOMETRIC, with type 1.
 */
package com.melrario.authenticator.presentation.activation

/** How the new key verifies its user; the number is the token policy's verification value. */
enum class SecurityKeyVerificationType(val type: Int) {
    BIOMETRIC(1)
}
