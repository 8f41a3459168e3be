/*
 * Wires ServiceModule's provideNotificationRemoteSource into injection. get reads a
 * RemoteWebAuthnService from its Provider and passes it to the static provide, which returns the
 * module's value after g_2.e.
 */
package app.di2;

import app.di.factories.RemoteWebAuthnService;
import dagger.internal.Factory;
import domain.welrimex.WelriMexDataSource;
import javax.inject.Provider;
import te.g_2;

/**
 * Factory for WelriMexDataSource built from a RemoteWebAuthnService.
 */
public final class TokenStoreFactory implements Factory<WelriMexDataSource> {
  private final ServiceModule module;

  /**
   * Read on every get; the factory caches neither the service nor the data source built from it.
   */
  private final Provider<RemoteWebAuthnService> userIdentityProvider;

  public TokenStoreFactory(ServiceModule module,
      Provider<RemoteWebAuthnService> userIdentityProvider) {
    this.module = module;
    this.userIdentityProvider = userIdentityProvider;
  }

  @Override
  public WelriMexDataSource get() {
    return provide(module, userIdentityProvider.get());
  }

  public static TokenStoreFactory create(ServiceModule module,
      Provider<RemoteWebAuthnService> userIdentityProvider) {
    return new TokenStoreFactory(module, userIdentityProvider);
  }

  public static WelriMexDataSource provide(ServiceModule module,
      RemoteWebAuthnService userIdentity) {
    return g_2.e(module.provideNotificationRemoteSource(userIdentity));
  }
}
