/*
 * Describes an app status failure: status details, numeric status and code, message, latest
 * version string and link.
 */
package com.melrario.authenticator.model.api

import com.melrario.authenticator.domain.gate.newactivation.StatusInfoModel

data class AppStatusError(
    val statusInfo: StatusInfoModel,
    val status: Int,
    val code: Int,
    val message: String,
    val latestVersion: String,
    val link: String
)
