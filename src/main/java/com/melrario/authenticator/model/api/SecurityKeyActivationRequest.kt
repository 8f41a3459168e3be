/*
 * Bundles device info and a required notifyId with an optional older token.
 */
package com.melrario.authenticator.model.api

import com.melrario.authenticator.model.DeviceInfo

data class SecurityKeyActivationRequest(val deviceInfo: DeviceInfo,
                                        val oldToken: String?,
                                        val notifyId: String)
