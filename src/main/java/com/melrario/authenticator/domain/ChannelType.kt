/*
 * Maps integer channel codes to BLE or HTTP; ofValue returns null for an unknown code such as 0.
 */
package com.melrario.authenticator.domain

enum class ChannelType(val value: Int){
    BLE(1),
    HTTP(2);

    companion object {
        fun ofValue(value: Int): ChannelType? {

            for (ct in values()) {
                if (ct.value == value) return ct
            }
            return null
        }
    }
}
