/*
 * Declares the Retrofit calls for the user's authenticators, their profiles and workspace
 * licences. Each is a suspend function that returns an ApiResult, and callers check its success
 * flag and data before use.
 */
package core.app.main.api

import app.auth.common.entity.AuthenticatorEntity
import app.base.core.net.ApiResult
import com.mellalor.wekeyapp.model.ProfileItem
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import shared.app.main.model.LicenseInfo

/**
 * The signed-in user's authenticators and the workspace licences offered to them.
 */
interface AppService {

    @GET("/ta-app/authenticators")
    suspend fun getAuthenticators(): ApiResult<ArrayList<AuthenticatorEntity>>

    /**
     * The {authId} path segment is filled from the argument, as in the other calls with a path
     * variable.
     */
    @GET("/ta-app/authenticators/{authId}")
    suspend fun getProfile(@Path("authId") authId: String): ApiResult<ProfileItem>

    /**
     * A new authenticator; with a licenceId it joins that workspace (hsm only if the licence allows).
     */
    @POST("/ta-app/authenticators")
    suspend fun createProfile(@Body request: ProfileRequest): ApiResult<ProfileItem>

    @DELETE("/ta-app/authenticators/{authId}")
    suspend fun removeAuthenticator(@Path("authId") authId: String): ApiResult<Any?>

    @GET("/ta-app/profiles")
    suspend fun getProfiles(): ApiResult<ArrayList<LicenseInfo>>

    @POST("/ta-app/invites/{code}/accept")
    suspend fun acceptInvite(@Path("code") code: String): ApiResult<LicenseInfo>

    @POST("/ta-app/profiles/{licenseId}/select")
    suspend fun selectProfile(@Path("licenseId") licenseId: String): ApiResult<ArrayList<ProfileItem>>

    @POST("/ta-app/logout")
    suspend fun logout(): ApiResult<Any?>

    /**
     * Sent as the body of createProfile. licenseId is null and hsm is false for a profile of the
     * user's own.
     */
    class ProfileRequest(val name: String, val style: String, val licenseId: String?, val hsm: Boolean)
}
