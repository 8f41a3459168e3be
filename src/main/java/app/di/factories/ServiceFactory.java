package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pg.z_2;

/**
 * Provides CoreService from NetworkModule.provideCoreService using the injected z_2.
 */
public final class ServiceFactory implements Factory<CoreService> {
    private final NetworkModule module;
    private final Provider<z_2> sessionProvider;

    public ServiceFactory(NetworkModule module2, Provider<z_2> provider) {
        this.module = module2;
        this.sessionProvider = provider;
    }

    public static ServiceFactory create(NetworkModule module2, Provider<z_2> provider) {
        return new ServiceFactory(module2, provider);
    }

    public static CoreService provideService(NetworkModule networkModule, z_2 session) {
        // A null return from the module method fails here with an exception.
        return Preconditions.checkNotNullFromProvides(networkModule.provideCoreService(session));
    }

    @Override
    public CoreService get() {
        return provideService(this.module, this.sessionProvider.get());
    }
}
