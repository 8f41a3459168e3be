/*
 * Caches one Retrofit built for the current base URL and rebuilds it whenever ApiConfig.baseUrl
 * changes. get is synchronized, so concurrent callers share one build. Each call returns a fresh
 * service proxy from that Retrofit.
 */
package com.ixdefen.base.net

import com.base.core.ApiConfig
import com.ixdefen.base.util.GsonSupplier
import com.ixdefen.base.util.SessionManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The WeKey API's Retrofit services, on ApiConfig.baseUrl with the session cookie (SessionManager).
 */
object ServiceLocator {
    private var retrofit: Retrofit? = null

    @JvmStatic
    @Synchronized
    fun <T> get(service: Class<T>): T {
        // Retrofit needs a base URL ending in a slash. ApiConfig strips trailing slashes, so
        // exactly one is added back here.
        val baseUrl = ApiConfig.baseUrl + "/"
        val current = retrofit?.takeIf { it.baseUrl().toString() == baseUrl } ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().cookieJar(SessionManager).build())
            .addConverterFactory(GsonConverterFactory.create(GsonSupplier.gson))
            .build().also { retrofit = it }
        return current.create(service)
    }
}
