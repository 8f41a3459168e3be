/*
 * Combines a token, phone number and device info with a notification provider code.
 */
package com.melrario.authenticator.model.api

import com.melrario.authenticator.model.DeviceInfo
import com.melrario.authenticator.model.PhoneNumber

/**
 * notificationProvider is a plain Int code that is not checked here.
 */
data class SetPhoneNumberRequest(val token: String,
                                 val notificationProvider: Int,
                                 val phoneNumber: PhoneNumber,
                                 val deviceInfo: DeviceInfo)
