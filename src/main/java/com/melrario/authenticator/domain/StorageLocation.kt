/*
 * Maps integer codes to storage locations; find takes the first match, and an unmatched code such
 * as 5 falls back to NOT_SPECIFIED.
 */
package com.melrario.authenticator.domain

enum class StorageLocation(val value: Int){

    NOT_SPECIFIED(0),
    ON_SMARTPHONE(1),
    ON_CLOUD_HSM(2);

    companion object {
        fun ofValue(value: Int): StorageLocation {

            return values().find { p -> p.value == value } ?: NOT_SPECIFIED
        }
    }
}
