/*
 * Pairing request body: smartphoneInfo and userInfo must be given, while QRCodeValue, notifyId and
 * getInfo default to empty strings.
 */
package com.melrario.authenticator.domain.gate.fidoHttp.pair

class PairingRequestBodyModel(
    val QRCodeValue: String = "",
    val smartphoneInfo: SmartPhoneModel,
    val userInfo: UserInfoModel,
    val notifyId: String = "",
    val getInfo: String = ""
)
