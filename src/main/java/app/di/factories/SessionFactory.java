/*
 * Dagger factory that assembles the OkHttpClient. Get resolves the HttpLoggingInterceptor,
 * RequestInterceptor and LoggingInterceptor providers in that order and hands them, with the
 * module, to provideHttpClient. The client it returns is the type that the service factories in
 * this package take through Provider<OkHttpClient>.
 */
package app.di.factories;

import dagger.internal.Factory;
import okhttp3.logging.HttpLoggingInterceptor;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Provides OkHttpClient from NetworkModule.provideHttpClient using three injected dependencies.
 */
public final class SessionFactory implements Factory<OkHttpClient> {
    private final Provider<HttpLoggingInterceptor> clientConfigProvider;
    private final Provider<RequestInterceptor> deviceProvider;
    private final NetworkModule module;
    private final Provider<LoggingInterceptor> tokenProvider;

    /**
     * The providers are positional: HttpLoggingInterceptor, RequestInterceptor, then
     * LoggingInterceptor. Their generic types differ, so passing them in another order fails to
     * compile rather than miswiring.
     */
    public SessionFactory(NetworkModule module2, Provider<HttpLoggingInterceptor> provider, Provider<RequestInterceptor> provider2, Provider<LoggingInterceptor> provider3) {
        this.module = module2;
        this.clientConfigProvider = provider;
        this.deviceProvider = provider2;
        this.tokenProvider = provider3;
    }

    public static SessionFactory create(NetworkModule module2, Provider<HttpLoggingInterceptor> provider, Provider<RequestInterceptor> provider2, Provider<LoggingInterceptor> provider3) {
        return new SessionFactory(module2, provider, provider2, provider3);
    }

    /**
     * All three interceptors must already be resolved. A null client from provideHttpClient throws
     * through checkNotNullFromProvides.
     */
    public static OkHttpClient provideSession(NetworkModule instance, HttpLoggingInterceptor clientConfig, RequestInterceptor deviceTypeProvider, LoggingInterceptor loggingInterceptor) {
        return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(clientConfig, deviceTypeProvider, loggingInterceptor));
    }

    @Override
    public OkHttpClient get() {
        return provideSession(this.module, this.clientConfigProvider.get(), this.deviceProvider.get(), this.tokenProvider.get());
    }
}
