/*
 * Serializable profile whose every constructor argument has a default, so Kotlin also emits a
 * no-argument constructor; style, hsm and createAt can be changed afterwards.
 */
package com.mellalor.wekeyapp.model

import java.io.Serializable
import java.util.Date

/**
 * One authenticator profile of the signed-in user, with the licence it runs under, if any: what login
 * lists and AUTH_ID_LIST keeps.
 */
class ProfileItem(
    @JvmField val id: String = "",
    @JvmField val name: String = "",
    @JvmField val phoneNumber: String = "",
    @JvmField var style: String = "gray",
    @JvmField var hsm: Boolean = false,
    @JvmField val license: License? = null,
    @JvmField var createAt: Long = 0
) : Serializable {

    /**
     * The licence keeps its own hsm flag, apart from the profile's.
     */
    class License(val licenseId: String, val workspace: String, val licenseName: String, val hsm: Boolean, val start: Date, val end: Date) : Serializable
}
