/*
 * Maps nullable integer codes to key statuses; ofValue falls back to UNKNOWN, so null or an
 * unmatched code such as 50 gives UNKNOWN.
 */
package com.melrario.authenticator.domain

enum class SecurityKeyStatus(val value: Int){

    ACTIVE(20),
    INACTIVE(30),
    LOCKED(40),
    UNLICENSED(41),
    UNKNOWN(0);

    companion object {
        fun ofValue(code: Int?): SecurityKeyStatus {

            for (status in values()) {
                if (status.value == code) return status
            }
            return UNKNOWN
        }
    }
}
