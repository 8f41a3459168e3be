/*
 * Declares the core HTTP API as a Retrofit interface that NetworkModule.provideCoreService binds
 * to a base URL and the shared OkHttpClient. Retrofit builds each call from the annotations, and
 * Gson converts bodies and replies. Suspend methods return the decoded body directly and throw on
 * failure. Methods returning Observable go through the RxJava3 adapter and deliver the body or the
 * error through the stream. Most calls take the full Authorization header value from the caller
 * and keep none of it, and the client's LoggingInterceptor turns every non-2xx reply into a
 * CallException before conversion.
 */
package app.di.factories

import com.melrario.authenticator.domain.gate.account.status.SecurityKeyResponseModel
import com.melrario.authenticator.domain.gate.account.status.UpgradeResponseModel
import com.melrario.authenticator.domain.gate.activation.ActivationModel
import com.melrario.authenticator.domain.gate.zenvaDex.ZenvaDexRequestModel
import com.melrario.authenticator.domain.gate.deletelocalcredentiallogs.DeleteLocalRaldeLinResponseModel
import com.melrario.authenticator.domain.gate.newactivation.AllSecurityKeyInfoModel
import com.melrario.authenticator.domain.gate.notifyservice.UpdateNotifyIdResponseModel
import com.melrario.authenticator.domain.gate.validation.ValidationResponseModel
import com.melrario.authenticator.framework.network.response.gate.accountstatus.WorkSpaceStatusResponse
import com.melrario.authenticator.framework.network.response.gate.appstatus.AppStatusResponse
import com.melrario.authenticator.framework.network.response.gate.remoteHSM.createkey.CreateKeyResponse
import com.melrario.authenticator.framework.network.response.gate.remoteHSM.delete.DeleteCredentialResponseModel
import com.melrario.authenticator.framework.network.response.gate.remoteHSM.getallcredentials.GetAllCredentialsResponseModel
import com.melrario.authenticator.framework.network.response.gate.remoteHSM.sign.SignDataResponse
import com.melrario.authenticator.model.api.AllSecurityKeysResponse
import com.melrario.authenticator.model.api.CreatePersonalRequest
import com.melrario.authenticator.model.api.CreatePersonalResponse
import com.melrario.authenticator.model.api.CredentialActivitiesResponse
import com.melrario.authenticator.model.api.EmailActivationRequest
import com.melrario.authenticator.model.api.EmailActivationResponse
import com.melrario.authenticator.model.api.SecurityKeyActivationRequest
import com.melrario.authenticator.model.api.SecurityKeyInfoRequest
import com.melrario.authenticator.model.api.SecurityKeyInfoResponse
import com.melrario.authenticator.model.api.SendActivityLogRequest
import com.melrario.authenticator.model.api.SetBluetoothProximityRequest
import com.melrario.authenticator.model.api.SubscriptionPlansResponse
import com.melrario.authenticator.model.api.UpdateSecurityKeySettingsRequest
import com.melrario.authenticator.model.api.UpgradePlanRequest
import com.melrario.authenticator.model.api.UpgradePlanResponse
import com.melrario.authenticator.model.api.VerificationWithCodeRequest
import com.melrario.authenticator.model.api.VerificationWithCodeResponse
import com.melrario.authenticator.util.GeneralResponse
import java.util.ArrayList
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CoreService {

    /**
     * One of four calls that send no Authorization header; the others are verifyAuthCode,
     * activateByEmail and getAppStatus.
     */
    @GET("/auth/tokens/plans")
    suspend fun getSubscriptionPlans(): SubscriptionPlansResponse

    /**
     * Gson serializes the request object into the JSON body, which matches the fixed Content-Type
     * header.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/tokens/authCode")
    suspend fun verifyAuthCode(@Body request: VerificationWithCodeRequest): VerificationWithCodeResponse

    /**
     * Returns the shared GeneralResponse rather than a typed model, as disableTokens also does.
     */
    @Headers("Content-Type: application/json")
    @PUT("/tokens/tokenPolicy")
    suspend fun updateSecurityKeySettings(
        @Header("Authorization") authorization: String,
        @Body body: UpdateSecurityKeySettingsRequest
    ): GeneralResponse

    /**
     * Declared as Unit, so Retrofit discards the reply body; a normal return means only that the
     * status was 2xx.
     */
    @Headers("Content-Type: application/json")
    @POST("/tokens/logs")
    suspend fun sendActivityLog(
        @Header("Authorization") authorization: String,
        @Body request: SendActivityLogRequest
    ): Unit

    @Headers("Content-Type: application/json")
    @POST("/auth/tokens/individual/create")
    suspend fun createPersonalToken(
        @Header("Authorization") authorization: String,
        @Body request: CreatePersonalRequest
    ): CreatePersonalResponse

    /**
     * Uses the same request and response types as createPersonalToken; only the endpoint path
     * differs.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/tokens/individual/createSecurityKey")
    suspend fun createPersonalSecurityKey(
        @Header("Authorization") authorization: String,
        @Body request: CreatePersonalRequest
    ): CreatePersonalResponse

    /**
     * Sends no body, so the PUT is identified only by its path and the Authorization header.
     */
    @Headers("Content-Type: application/json")
    @PUT("/tokens/disable")
    suspend fun disableTokens(@Header("Authorization") authorization: String): GeneralResponse

    /**
     * POSTs a query body and decodes a JSON array into a list. This is not the endpoint of
     * getSecurityKeyInfo, which is a GET on /tokens/info without the /auth prefix.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/tokens/info")
    suspend fun getSecurityKeyInfos(
        @Header("Authorization") authorization: String,
        @Body body: SecurityKeyInfoRequest
    ): ArrayList<AllSecurityKeyInfoModel>

    /**
     * Shares PUT /tokens/upgrade with upgradeToken. This one sends an UpgradePlanRequest body and
     * suspends, while upgradeToken sends no body and returns an Observable.
     */
    @Headers("Content-Type: application/json")
    @PUT("/tokens/upgrade")
    suspend fun changePlan(
        @Header("Authorization") authorization: String,
        @Body request: UpgradePlanRequest
    ): UpgradePlanResponse

    /**
     * A GET on the same path that activateByEmail POSTs to; this variant needs Authorization and
     * sends no body.
     */
    @GET("/auth/tokens/email")
    suspend fun getAllSecurityKeys(
        @Header("Authorization") authorization: String
    ): AllSecurityKeysResponse

    /**
     * Takes and returns the same types as changePlan but targets /tokens/upgradePlan instead of
     * /tokens/upgrade.
     */
    @Headers("Content-Type: application/json")
    @PUT("/tokens/upgradePlan")
    suspend fun upgradePlan(
        @Header("Authorization") authorization: String,
        @Body request: UpgradePlanRequest
    ): UpgradePlanResponse

    @Headers("Content-Type: application/json")
    @POST("/auth/tokens/activate")
    suspend fun activateSecurityKey(
        @Header("Authorization") authorization: String,
        @Body request: SecurityKeyActivationRequest,
    ): ActivationModel

    @Headers("Content-Type: application/json")
    @POST("/auth/tokens/email")
    suspend fun activateByEmail(@Body request: EmailActivationRequest): EmailActivationResponse

    /**
     * The caller builds the JsonObject, and it is sent as is; as with every Observable call here,
     * the request goes out only when the stream is subscribed.
     */
    @PUT("/tokens/notifyService")
    @Headers("Content-Type: application/json")
    fun updateNotifyService(
        @Header("Authorization") authorization: String,
        @Body request: JsonObject
    ): Observable<UpdateNotifyIdResponseModel>

    /**
     * Platform and app version travel as per-call headers, in the same way as getWorkSpaceStatus
     * and getAppStatus.
     */
    @Headers("Content-Type: application/json")
    @GET("/tokens")
    fun getSecurityKeys(
        @Header("Authorization") authorization: String,
        @Header("platform") platform: String,
        @Header("app-version") appVersion: String
    ): Observable<SecurityKeyResponseModel>

    @Headers("Content-Type: application/json")
    @PUT("/tokens/upgrade")
    fun upgradeToken(@Header("Authorization") authorization: String): Observable<UpgradeResponseModel>

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's own path. With
     * the default base URL it equals /tokens/tokenPolicy/proximity, but a configured base URL with
     * a path segment would prefix it.
     */
    @Headers("Content-Type: application/json")
    @PUT("tokens/tokenPolicy/proximity")
    suspend fun setTokenProximity(
        @Header("Authorization") authorization: String,
        @Body request: SetBluetoothProximityRequest
    ): Unit

    /**
     * Also a relative path, ending in a slash; Observable<Unit> reports only completion or error
     * and gives the caller no reply data.
     */
    @Headers("Content-Type: application/json")
    @POST("tokens/panelCredential/")
    fun createPanelCredential(
        @Header("Authorization") authorization: String,
        @Body request: ZenvaDexRequestModel
    ): Observable<Unit>

    @Headers("Content-Type: application/json")
    @POST("/tokens/credentials")
    fun createKey(
        @Header("Authorization") authorization: String,
        @Body body: JsonObject
    ): Observable<CreateKeyResponse>

    /**
     * credentialId fills the {credentialId} segment, and Retrofit URL-encodes it, so an id
     * containing '/' stays a single segment.
     */
    @Headers("Content-Type: application/json")
    @POST("/tokens/credentials/{credentialId}/sign")
    fun signData(
        @Path("credentialId") credentialId: String,
        @Header("Authorization") authorization: String,
        @Body body: JsonObject
    ): Observable<SignDataResponse>

    /**
     * Uses the same path shape as signData without the /sign suffix, with no body.
     */
    @DELETE("/tokens/credentials/{credentialId}")
    @Headers("Content-Type: application/json")
    fun deleteCredential(
        @Header("Authorization") authorization: String,
        @Path("credentialId") credentialId: String
    ): Observable<DeleteCredentialResponseModel>

    /**
     * Targets the credentialsLogs collection instead of credentials, using the same id segment.
     */
    @DELETE("/tokens/credentialsLogs/{credentialId}")
    @Headers("Content-Type: application/json")
    fun deleteRaldeLin(
        @Header("Authorization") authorization: String,
        @Path("credentialId") credentialId: String
    ): Observable<DeleteLocalRaldeLinResponseModel>

    /**
     * Sends only the skip offset, with no limit parameter, unlike getCredentialActivities.
     */
    @GET("/tokens/credentials")
    @Headers("Content-Type: application/json")
    fun getAllCredentials(
        @Header("Authorization") authorization: String,
        @Query("skip") skip: Int
    ): Observable<GetAllCredentialsResponseModel>

    /**
     * Retrofit drops a query parameter whose value is null. For example, skip=0, limit=20 and a
     * null credentialId give ?skip=0&limit=20 with no credentialId.
     */
    @GET("/tokens/credentialsLogs")
    @Headers("Content-Type: application/json")
    suspend fun getCredentialActivities(
        @Header("Authorization") authorization: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("credentialId") credentialId: String?
    ): CredentialActivitiesResponse

    @GET("/tokens/status")
    fun getWorkSpaceStatus(
        @Header("Authorization") authorization: String,
        @Header("platform") platform: String,
        @Header("app-version") appVersion: String
    ): Observable<WorkSpaceStatusResponse>

    /**
     * Needs no Authorization; only the platform and app-version headers identify the caller.
     */
    @GET("/smartphones/appStatus")
    fun getAppStatus(
        @Header("platform") platform: String,
        @Header("app-version") appVersion: String
    ): Observable<AppStatusResponse>

    @Headers("Content-Type: application/json")
    @GET("/tokens/info")
    suspend fun getSecurityKeyInfo(
        @Header("Authorization") authorization: String
    ): SecurityKeyInfoResponse

    /**
     * A GET carrying only Authorization; the result is decoded into ValidationResponseModel.
     */
    @GET("/auth/tokens/validate")
    suspend fun validateToken(
        @Header("Authorization") authorization: String
    ): ValidationResponseModel
}
