package com.mellalor.wekeyapp.bean

import java.io.Serializable

/**
 * A relying-party account held by an authenticator; cloudHsm accounts live on the server.
 */
class RPInfo(
    val credId: String,
    val rpId: String,
    val user: String,
    val create: String,
    val cloudHsm: Boolean
) : Serializable
