package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pg.z_2;

/**
 * Provides WelriMexDaoContract through NetworkModule.provideMpService with the injected z_2.
 */
public final class ConnectionFactory implements Factory<WelriMexDaoContract> {
    private final NetworkModule module;
    private final Provider<z_2> sessionProvider;

    public ConnectionFactory(NetworkModule module2, Provider<z_2> provider) {
        this.module = module2;
        this.sessionProvider = provider;
    }

    public static ConnectionFactory create(NetworkModule module2, Provider<z_2> provider) {
        return new ConnectionFactory(module2, provider);
    }

    public static WelriMexDaoContract provideConnection(NetworkModule networkModule, z_2 session) {
        return Preconditions.checkNotNullFromProvides(networkModule.provideMpService(session));
    }

    @Override
    public WelriMexDaoContract get() {
        // The z_2 instance is fetched from its provider on every get.
        return provideConnection(this.module, this.sessionProvider.get());
    }
}
