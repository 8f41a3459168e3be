/*
 * Retrofit suspend calls for the ta-app endpoints; each returns its reply wrapped in ApiResult.
 */
package shared.app.main.api

import app.base.core.net.ApiResult
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import shared.app.main.model.AuthInfoRequest

/**
 * Authenticator settings, file upload and feedback.
 */
interface AuthService {

    /**
     * authId fills the path segment; the reply is typed Any?, so only success or failure matters
     * to callers.
     */
    @PUT("/ta-app/authenticators/{authId}")
    suspend fun updateAuthenticator(@Path("authId") authId: String, @Body request: AuthInfoRequest): ApiResult<Any?>

    /**
     * The three multipart parts go in the order listed, and the reply's url may be null.
     */
    @Multipart
    @POST("/ta-app/files")
    suspend fun upload(
        @Part fileType: MultipartBody.Part,
        @Part file: MultipartBody.Part,
        @Part type: MultipartBody.Part
    ): ApiResult<UploadResult>

    @POST("/ta-app/feedback")
    suspend fun feedback(@Body request: FeedbackRequest): ApiResult<Any?>

    class UploadResult(val url: String?)

    class FeedbackRequest(val type: Int, val content: String, val pictures: List<String>, val logFile: String?)
}
