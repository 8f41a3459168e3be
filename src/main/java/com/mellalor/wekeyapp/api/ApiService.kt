/*
 * Retrofit suspend calls, each wrapped in ApiResult: sendCode and login post the phone number as a
 * form field, login adding the code and returning the user's profiles, and deleteAccount removes
 * one credential by its path id.
 */
package com.mellalor.wekeyapp.api

import app.base.core.net.ApiResult
import com.mellalor.wekeyapp.model.ProfileItem
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * SMS login (the session comes back as a cookie) and account removal.
 */
interface ApiService {

    @FormUrlEncoded
    @POST("/ta-app/sms/code")
    suspend fun sendCode(@Field("phone") account: String): ApiResult<Any?>

    @FormUrlEncoded
    @POST("/ta-app/login")
    suspend fun login(@Field("phone") account: String, @Field("code") passcode: String): ApiResult<ArrayList<ProfileItem>>

    @DELETE("/ta-app/accounts/{credId}")
    suspend fun deleteAccount(@Path("credId") credId: String, @Query("cloudHsm") cloudHsm: Boolean): ApiResult<Any?>
}
