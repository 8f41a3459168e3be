/*
 * Pairs a mutable list of existing security keys with an integer request type.
 */
package com.melrario.authenticator.model.api

import com.melrario.authenticator.model.ExistSecurityKey

data class AllSecurityKeysResponse(
    val tokens: ArrayList<ExistSecurityKey>,
    val requestType: Int
)
