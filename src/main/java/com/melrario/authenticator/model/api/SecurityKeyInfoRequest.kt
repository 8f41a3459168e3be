/*
 * Groups token ids, device info and a notifyId; the ArrayList is held by reference, not copied.
 */
package com.melrario.authenticator.model.api

import com.melrario.authenticator.model.DeviceInfo

data class SecurityKeyInfoRequest(val tokensIds: ArrayList<String>,
                                  val deviceInfo: DeviceInfo,
                                  val notifyId: String)
