/*
 * Maps nullable integer codes to key types; null or an unmatched code defaults to LOCAL, not
 * BASIC, so ofValue(null) is LOCAL.
 */
package com.melrario.authenticator.domain

enum class SecurityKeyType(val value: Int){

    BASIC(0),
    LOCAL(1),
    REMOTE(2);

    companion object {
        fun ofValue(code: Int?): SecurityKeyType {

            for (type in values()) {
                if (type.value == code) return type
            }
            return LOCAL
        }
    }
}
