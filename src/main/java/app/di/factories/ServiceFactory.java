/*
 * Dagger factory that turns an OkHttpClient from its provider into a CoreService via
 * NetworkModule. It holds only the module and provider, and does all work inside get.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Provides CoreService from NetworkModule.provideCoreService using the injected OkHttpClient.
 */
public final class ServiceFactory implements Factory<CoreService> {
    private final NetworkModule module;
    private final Provider<OkHttpClient> sessionProvider;

    public ServiceFactory(NetworkModule module2, Provider<OkHttpClient> provider) {
        this.module = module2;
        this.sessionProvider = provider;
    }

    public static ServiceFactory create(NetworkModule module2, Provider<OkHttpClient> provider) {
        return new ServiceFactory(module2, provider);
    }

    /**
     * Static entry point used with a client already resolved. A null from provideCoreService
     * throws instead of being returned.
     */
    public static CoreService provideService(NetworkModule networkModule, OkHttpClient session) {
        return Preconditions.checkNotNullFromProvides(networkModule.provideCoreService(session));
    }

    /**
     * Whether the same client or CoreService is reused depends on the binding behind
     * sessionProvider and on the module. This factory holds neither.
     */
    @Override
    public CoreService get() {
        return provideService(this.module, this.sessionProvider.get());
    }
}
