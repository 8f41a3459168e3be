package app.di.factories

import com.melrario.authenticator.domain.gate.notifyservice.InitNewPushNotificationResponseModel
import com.melrario.authenticator.domain.gate.notifyservice.UpdateAppVersionResponseModel
import com.melrario.authenticator.domain.gate.notifyservice.UpdatePushNotificationTokenResponseModel
import com.melrario.authenticator.model.api.PhoneVerificationRequest
import com.melrario.authenticator.model.api.PhoneVerificationResponse
import com.melrario.authenticator.model.api.SetPhoneNumberRequest
import com.melrario.authenticator.model.api.SetPhoneNumberResponse
import ph.a_2
import ph.i_2
import ph.k_2
import ph.o_2
import ph.p_2
import ph.s_2

/**
 * Calls here go to the notify service base URL set in NetworkModule.
 */
interface NotifyService {

    @k_2("Content-Type: application/json")
    @ph.p_2("/{notifyId}")
    fun updateAppVersion(
        @s_2("notifyId") notifyId: String,
        @i_2("app-version") version: String,
        @i_2("platform") platform: String
    ): we.i_2<UpdateAppVersionResponseModel>

    @k_2("Content-Type: application/json")
    @p_2("/push-notifications/{notifyId}")
    fun updatePushNotificationToken(
        @s_2("notifyId") notifyId: String,
        @a_2 body: com.google.gson.k_2
    ): we.i_2<UpdatePushNotificationTokenResponseModel>

    @k_2("Content-Type: application/json")
    @o_2("/push-notifications")
    fun initPushNotification(
        @i_2("app-version") version: String,
        @i_2("platform") platform: String,
        @a_2 body: com.google.gson.k_2
    ): we.i_2<InitNewPushNotificationResponseModel>

    @k_2("Content-Type: application/json", "platform: Android")
    @o_2("/auth/smartPhone/setPhoneNumber")
    suspend fun setPhoneNumber(
        @i_2("app-version") version: String,
        @a_2 request: SetPhoneNumberRequest
    ): SetPhoneNumberResponse

    @k_2("Content-Type: application/json", "platform: Android")
    @o_2("/auth/smartPhone/verifyPhoneNumber")
    suspend fun verifyPhoneNumber(
        @i_2("app-version") version: String,
        @a_2 request: PhoneVerificationRequest
    ): PhoneVerificationResponse
}
