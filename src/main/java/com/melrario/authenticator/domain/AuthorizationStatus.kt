/*
 * Maps integer authorization codes to statuses; ofValue scans the constants and falls back to
 * ILLEGAL for any unknown code, so 7 gives ILLEGAL.
 */
package com.melrario.authenticator.domain

enum class AuthorizationStatus(val value: Int){
    LEGAL(0),
    ILLEGAL(1),
    FORCE_UPDATE(2),
    NOT_EXIST(3);

    companion object {
        fun ofValue(value: Int): AuthorizationStatus {

            for (status in values()) {
                if (status.value == value) return status
            }
            return ILLEGAL
        }
    }
}
