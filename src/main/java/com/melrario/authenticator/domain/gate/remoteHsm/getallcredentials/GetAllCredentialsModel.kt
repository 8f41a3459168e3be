/*
 * Describes a page of credentials with counts and paging values; credentials and nextUrl may be
 * null, so callers must check both.
 */
package com.melrario.authenticator.domain.gate.remoteHsm.getallcredentials

import com.melrario.authenticator.domain.Credential

data class GetAllCredentialsModel(
    val cryptoCounter: Int,
    val credentials: List<Credential>?,
    val numOfCredentials: Int,
    val nextUrl: String?,
    val skip: Int,
    val limit: Int,
    val count: Int
)
