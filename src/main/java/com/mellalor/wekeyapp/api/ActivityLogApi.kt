/*
 * Retrofit declaration of one suspend GET that returns an ApiResult-wrapped LogPage; a caller
 * pages by passing each reply's nextPageToken back in as pageToken.
 */
package com.mellalor.wekeyapp.api

import app.base.core.net.ApiResult
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Pages of an authenticator's activity logs, optionally for one credential; an empty pageToken
 * asks for the first page, and the reply's nextPageToken is empty after the last one.
 */
interface ActivityLogApi {

    @GET("/ta-app/activity-logs")
    suspend fun getLogs(
        @Query("authId") authId: String,
        @Query("credId") credId: String?,
        @Query("pageToken") pageToken: String
    ): ApiResult<LogPage>

    class LogPage(val logs: List<Log>, val nextPageToken: String)

    class Log(val credId: String, val rpId: String, val user: String, val action: String, val time: String)
}
