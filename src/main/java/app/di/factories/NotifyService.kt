/*
 * Declares the push-notification and phone-verification HTTP API, which
 * NetworkModule.provideNotifyService binds to its own base URL. The three Observable methods
 * create or update a notification record keyed by notifyId, and the two suspend methods set and
 * verify a phone number. None of them sends an Authorization header.
 */
package app.di.factories

import com.melrario.authenticator.domain.gate.notifyservice.InitNewPushNotificationResponseModel
import com.melrario.authenticator.domain.gate.notifyservice.UpdateAppVersionResponseModel
import com.melrario.authenticator.domain.gate.notifyservice.UpdatePushNotificationTokenResponseModel
import com.melrario.authenticator.model.api.PhoneVerificationRequest
import com.melrario.authenticator.model.api.PhoneVerificationResponse
import com.melrario.authenticator.model.api.SetPhoneNumberRequest
import com.melrario.authenticator.model.api.SetPhoneNumberResponse
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface NotifyService {

    @Headers("Content-Type: application/json")
    @PUT("/{notifyId}")
    fun updateAppVersion(
        @Path("notifyId") notifyId: String,
        @Header("app-version") version: String,
        @Header("platform") platform: String
    ): Observable<UpdateAppVersionResponseModel>

    @Headers("Content-Type: application/json")
    @PUT("/push-notifications/{notifyId}")
    fun updatePushNotificationToken(
        @Path("notifyId") notifyId: String,
        @Body body: JsonObject
    ): Observable<UpdatePushNotificationTokenResponseModel>

    @Headers("Content-Type: application/json")
    @POST("/push-notifications")
    fun initPushNotification(
        @Header("app-version") version: String,
        @Header("platform") platform: String,
        @Body body: JsonObject
    ): Observable<InitNewPushNotificationResponseModel>

    /**
     * platform is fixed to Android by a static header here, while updateAppVersion and
     * initPushNotification take it per call.
     */
    @Headers("Content-Type: application/json", "platform: Android")
    @POST("/auth/smartPhone/setPhoneNumber")
    suspend fun setPhoneNumber(
        @Header("app-version") version: String,
        @Body request: SetPhoneNumberRequest
    ): SetPhoneNumberResponse

    @Headers("Content-Type: application/json", "platform: Android")
    @POST("/auth/smartPhone/verifyPhoneNumber")
    suspend fun verifyPhoneNumber(
        @Header("app-version") version: String,
        @Body request: PhoneVerificationRequest
    ): PhoneVerificationResponse
}
