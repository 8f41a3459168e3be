package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Provides NotifyService built from a OkHttpClient instance; the provider is resolved on every get.
 */
public final class SettingsFactory implements Factory<NotifyService> {
    private final NetworkModule module;
    private final Provider<OkHttpClient> serviceProvider;

    public SettingsFactory(NetworkModule module2, Provider<OkHttpClient> provider) {
        this.module = module2;
        this.serviceProvider = provider;
    }

    public static SettingsFactory create(NetworkModule module2, Provider<OkHttpClient> provider) {
        return new SettingsFactory(module2, provider);
    }

    public static NotifyService provideSettings(NetworkModule networkModule, OkHttpClient service) {
        return Preconditions.checkNotNullFromProvides(networkModule.provideNotifyService(service));
    }

    @Override
    public NotifyService get() {
        // No caching happens here, so each get may build a new service unless the OkHttpClient binding is
        // scoped.
        return provideSettings(this.module, this.serviceProvider.get());
    }
}
