package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pg.z_2;

/**
 * Provides z_2 from NetworkModule.provideHttpClient using three injected dependencies.
 */
public final class SessionFactory implements Factory<z_2> {
    private final Provider<ch.a_2> clientConfigProvider;
    private final Provider<WelriMexDaoContractImpl> deviceProvider;
    private final NetworkModule module;
    private final Provider<LoggingInterceptor> tokenProvider;

    /**
     * The argument order is clientConfig, then device, then logging interceptor, and must match
     * the order the parameters are passed to provideHttpClient.
     */
    public SessionFactory(NetworkModule module2, Provider<ch.a_2> provider, Provider<WelriMexDaoContractImpl> provider2, Provider<LoggingInterceptor> provider3) {
        this.module = module2;
        this.clientConfigProvider = provider;
        this.deviceProvider = provider2;
        this.tokenProvider = provider3;
    }

    public static SessionFactory create(NetworkModule module2, Provider<ch.a_2> provider, Provider<WelriMexDaoContractImpl> provider2, Provider<LoggingInterceptor> provider3) {
        return new SessionFactory(module2, provider, provider2, provider3);
    }

    public static z_2 provideSession(NetworkModule instance, ch.a_2 clientConfig, WelriMexDaoContractImpl deviceTypeProvider, LoggingInterceptor loggingInterceptor) {
        return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(clientConfig, deviceTypeProvider, loggingInterceptor));
    }

    @Override
    public z_2 get() {
        // Each dependency is resolved again on every get; whether instances are reused depends on
        // how the bindings are scoped.
        return provideSession(this.module, this.clientConfigProvider.get(), this.deviceProvider.get(), this.tokenProvider.get());
    }
}
