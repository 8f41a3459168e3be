/*
 * Retrofit declaration of the FIDO request and response calls. Each returns a Call that does
 * nothing until executed or enqueued. The request data inside ApiResult may be null.
 */
package app.fido.client.transport

import app.base.core.net.ApiResult
import app.fido.client.model.ResponseData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * FIDO requests behind scanned or pushed auth links: a GET fetches a sign request, a POST with the
 * authenticator id fetches a registration request for it.
 */
interface ApiService {

    /**
     * The same path serves both fetches; only the HTTP method and the form field distinguish a
     * sign request from a registration request.
     */
    @GET("/ta-app/fido/requests/{msgId}")
    fun getRequest(@Path("msgId") msgId: String): Call<ApiResult<ResponseData?>>

    /**
     * FormUrlEncoded sends authId as a form field, not as JSON.
     */
    @FormUrlEncoded
    @POST("/ta-app/fido/requests/{msgId}")
    fun postRequest(@Path("msgId") msgId: String, @Field("authId") authId: String): Call<ApiResult<ResponseData?>>

    /** The answer to a pushed or scanned request: the message it answers and the signed payloads (base64). */
    @POST("/ta-app/fido/responses")
    fun postResponse(@Body answer: Answer): Call<ApiResult<Any?>>

    /**
     * authId and credId may be null; the client's converter serializes this class as the JSON
     * body.
     */
    class Answer(val message: String, val authId: String?, val credId: String?, val payloads: List<String>)
}
