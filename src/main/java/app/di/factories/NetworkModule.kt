package app.di.factories

import java.util.concurrent.TimeUnit
import mh.t_2
import nh.g_2
import oh.a_2
import pg.z_2

class NetworkModule {

    fun createLoggingInterceptor(): LoggingInterceptor {
        return LoggingInterceptor()
    }

    fun createHttpLoggingInterceptor(): ch.a_2 {
        val httpLoggingInterceptor = ch.a_2()
        // This BODY-level interceptor is built but not added in provideHttpClient.
        httpLoggingInterceptor.c(ch.a_2.a_3.BODY)
        return httpLoggingInterceptor
    }

    fun provideNotifyService(okHttpClient: z_2): NotifyService {
        // Each service gets its own base URL on the same shared client.
        return t_2.b_2().c("https://notifysvc.api.example/")
            .g(okHttpClient)
            .a(g_2.d())
            .b(a_2.f()).e().b(NotifyService::class.java)
    }

    fun provideHttpClient(
        loggingInterceptor: ch.a_2,
        requestInterceptor: RequestInterceptor,
        exceptionInterceptor: LoggingInterceptor
    ): z_2 {
        // Order matters: requestInterceptor runs first, so the logging interceptor sees the
        // request it has already changed. Connect, read and write timeouts are each 15 seconds.
        return z_2.a_2()
            .a(requestInterceptor)
            .a(exceptionInterceptor)
            .c(15L, TimeUnit.SECONDS)
            .I(15L, TimeUnit.SECONDS)
            .S(15L, TimeUnit.SECONDS)
            .b()
    }

    fun provideCoreService(okHttpClient: z_2): CoreService {
        return t_2.b_2().c("https://coresvc.api.example/")
            .g(okHttpClient)
            .a(g_2.d())
            .b(a_2.f()).e().b(CoreService::class.java)
    }

    fun provideMpService(okHttpClient: z_2): RemoteWebAuthnService {
        return t_2.b_2().c("https://mpsvc.api.example/")
            .g(okHttpClient)
            .a(g_2.d())
            .b(a_2.f()).e().b(RemoteWebAuthnService::class.java)
    }
}
