package com.melrario.authenticator.model.api

/**
 * Only QRCodeValue has a default; smartphoneInfo, userInfo, notifyId and getInfo must always be
 * given.
 */
data class PairPcRequest(
    val QRCodeValue: String = "",
    val smartphoneInfo: PairPcSmartPhone,
    val userInfo: PairPcUserInfo,
    val notifyId: String,
    val getInfo: String
)
