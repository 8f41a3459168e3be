/*
 * Dagger factory for RemoteWebAuthnService. The constructor and create only store the module and
 * client provider, and no service is built until get pulls an OkHttpClient and passes it to
 * provideMpService.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Provides RemoteWebAuthnService through NetworkModule.provideMpService with the injected OkHttpClient.
 */
public final class ConnectionFactory implements Factory<RemoteWebAuthnService> {
    private final NetworkModule module;
    private final Provider<OkHttpClient> sessionProvider;

    public ConnectionFactory(NetworkModule module2, Provider<OkHttpClient> provider) {
        this.module = module2;
        this.sessionProvider = provider;
    }

    public static ConnectionFactory create(NetworkModule module2, Provider<OkHttpClient> provider) {
        return new ConnectionFactory(module2, provider);
    }

    /**
     * Static form for when a client is already in hand. If provideMpService returns null,
     * checkNotNullFromProvides throws rather than handing null to the graph.
     */
    public static RemoteWebAuthnService provideConnection(NetworkModule networkModule, OkHttpClient session) {
        return Preconditions.checkNotNullFromProvides(networkModule.provideMpService(session));
    }

    @Override
    public RemoteWebAuthnService get() {
        // The OkHttpClient instance is fetched from its provider on every get.
        return provideConnection(this.module, this.sessionProvider.get());
    }
}
