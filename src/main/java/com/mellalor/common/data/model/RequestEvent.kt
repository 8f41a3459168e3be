package com.mellalor.common.data.model

import java.io.Serializable

/**
 * A FIDO request delivered by push: the message id and its payload.
 */
data class RequestEvent(val requestId: String, val message: String) : Serializable
