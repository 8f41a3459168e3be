package com.mellalor.wekeyapp.model

import java.io.Serializable
import java.util.Date

/**
 * One authenticator profile of the signed-in user, with the licence it runs under, if any: what login
 * lists and AUTH_ID_LIST keeps.
 */
class ProfileItem(
    val id: String = "",
    val name: String = "",
    val phoneNumber: String = "",
    var style: String = "gray",
    var hsm: Boolean = false,
    val license: License? = null,
    var createAt: Long = 0
) : Serializable {

    class License(val licenseId: String, val workspace: String, val licenseName: String, val start: Date, val end: Date) : Serializable
}
