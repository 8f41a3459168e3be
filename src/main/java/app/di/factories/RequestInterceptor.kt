/*
 * Rewrites every outgoing request so its Accept header is application/json, replacing any value a
 * service set.
 */
package app.di.factories

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The first interceptor on the shared client: asks every service for JSON.
 */
class RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
    }
}
