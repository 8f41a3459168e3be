package com.mellalor.common.model

/**
 * One action a WeKey device signed, as the logs list it: the relying party, the device (its id
 * twice: id and name), a number derived from the relying party, when, and the CTAP command byte.
 */
class DeviceAction(
    val rpId: String,
    val deviceId: String,
    val deviceName: String,
    val rpHash: String,
    val ts: Long,
    val type: Byte
)
