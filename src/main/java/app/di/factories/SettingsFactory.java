package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pg.z_2;

/**
 * Provides NotifyService built from a z_2 instance; the provider is resolved on every get.
 */
public final class SettingsFactory implements Factory<NotifyService> {
    private final NetworkModule module;
    private final Provider<z_2> serviceProvider;

    public SettingsFactory(NetworkModule module2, Provider<z_2> provider) {
        this.module = module2;
        this.serviceProvider = provider;
    }

    public static SettingsFactory create(NetworkModule module2, Provider<z_2> provider) {
        return new SettingsFactory(module2, provider);
    }

    public static NotifyService provideSettings(NetworkModule networkModule, z_2 service) {
        return Preconditions.checkNotNullFromProvides(networkModule.provideNotifyService(service));
    }

    @Override
    public NotifyService get() {
        // No caching happens here, so each get may build a new service unless the z_2 binding is
        // scoped.
        return provideSettings(this.module, this.serviceProvider.get());
    }
}
