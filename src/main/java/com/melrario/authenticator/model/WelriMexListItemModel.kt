/*
 * Mutable holder for a PC name, client app version and OS details, all nullable.
 */
package com.melrario.authenticator.model

class WelriMexListItemModel(
    var PcName: String?,
    var clientAppVersion: String?,
    var osName: String?,
    var osVersion: String?
)
