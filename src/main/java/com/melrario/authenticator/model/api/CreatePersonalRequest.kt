/*
 * Request body of device info, token policy and notify id; app type and purchase default to null,
 * so callers may omit them.
 */
package com.melrario.authenticator.model.api

import com.melrario.authenticator.model.DeviceInfo
import com.melrario.authenticator.model.TokenPolicy

data class CreatePersonalRequest(
    val deviceInfo: DeviceInfo,
    val tokenPolicy: TokenPolicy,
    val notifyId: String,
    val appType: String? = null,
    val purchase: PurchaseData? = null,
)
