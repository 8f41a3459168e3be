/*
 * One client entry with a string _id, an Os record, version, PCName, ip and location strings, and
 * a nested SmartPhoneResponseModel from the fidoHttp pair package.
 */
package com.melrario.authenticator.domain.gate.welriMex

import com.melrario.authenticator.domain.gate.fidoHttp.pair.SmartPhoneResponseModel

data class ClientApps(
    val _id: String,
    val os: Os,
    val version: String,
    val PCName: String,
    val ip: String,
    val location: String,
    val smartphone: SmartPhoneResponseModel
)
