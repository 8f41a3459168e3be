package com.mellalor.wekeyapp.model

import java.io.Serializable

/**
 * An authenticator profile of the signed-in account: what login lists and AUTH_ID_LIST keeps.
 */
class ProfileItem(
    var id: String = "",
    var name: String = "",
    var style: String = "gray",
    var hsm: Boolean = false,
    var createAt: Long = 0
) : Serializable
