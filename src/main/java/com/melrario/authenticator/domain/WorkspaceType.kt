/*
 * Maps nullable integer codes to workspace types; null or any value other than 1 or 2 gives null.
 */
package com.melrario.authenticator.domain

enum class WorkspaceType(val value: Int) {
    BUSINESS(1),
    INDIVIDUAL(2);

    companion object {
        fun ofValue(code: Int?): WorkspaceType? {

            for (type in values()) {
                if (type.value == code) return type
            }
            return null
        }
    }
}
