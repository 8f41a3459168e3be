package com.mellalor.wekeyapp.bean

import java.io.Serializable
import java.util.Date

/**
 * A relying-party account held by an authenticator; cloudHsm accounts live on the server.
 */
class RPInfo(
    val credId: String,
    val rpId: String,
    val user: String,
    val create: Date,
    val cloudHsm: Boolean
) : Serializable
