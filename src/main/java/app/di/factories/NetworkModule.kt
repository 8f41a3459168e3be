/*
 * Builds the networking objects by hand: two interceptors, one OkHttpClient and three Retrofit
 * services. The client has to be created first and passed to each provide*Service method, so all
 * services share its interceptors and timeouts.
 */
package app.di.factories

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetworkModule {

    fun createLoggingInterceptor(): LoggingInterceptor {
        return LoggingInterceptor()
    }

    fun createHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        return httpLoggingInterceptor
    }

    fun provideNotifyService(okHttpClient: OkHttpClient): NotifyService {
        // The base URL comes from a JVM system property when one is set, otherwise from the
        // default, and Retrofit rejects a base URL that does not end in '/'.
        return Retrofit.Builder().baseUrl(System.getProperty("notifysvc.baseUrl", "https://notifysvc.api.example/"))
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create()).build().create(NotifyService::class.java)
    }

    fun provideHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        requestInterceptor: RequestInterceptor,
        exceptionInterceptor: LoggingInterceptor
    ): OkHttpClient {
        // Interceptors run in the order they are added. LoggingInterceptor sees the request as
        // RequestInterceptor passes it on, and its reply or CallException reaches
        // RequestInterceptor afterwards.
        return OkHttpClient.Builder()
            .addInterceptor(requestInterceptor)
            .addInterceptor(exceptionInterceptor)
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)
            .writeTimeout(15L, TimeUnit.SECONDS)
            .build()
    }

    fun provideCoreService(okHttpClient: OkHttpClient): CoreService {
        // The RxJava3 adapter serves the Observable methods and Gson converts bodies; suspend
        // methods need no adapter.
        return Retrofit.Builder().baseUrl(System.getProperty("coresvc.baseUrl", "https://coresvc.api.example/"))
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create()).build().create(CoreService::class.java)
    }

    fun provideMpService(okHttpClient: OkHttpClient): RemoteWebAuthnService {
        return Retrofit.Builder().baseUrl(System.getProperty("mpsvc.baseUrl", "https://mpsvc.api.example/"))
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create()).build().create(RemoteWebAuthnService::class.java)
    }
}
