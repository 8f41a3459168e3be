/*
 * Supplies an Encryptor built by ServiceModule's provideKeyRemoteSource from a
 * RemoteWebAuthnService that a Provider yields. get reads the provider and forwards the service to
 * the static provide.
 */
package app.di2;

import app.di.factories.RemoteWebAuthnService;
import dagger.internal.Factory;
import encryption.Encryptor;
import javax.inject.Provider;
import te.g_2;

public final class EncryptorFactory implements Factory<Encryptor> {
  private final ServiceModule module;

  /**
   * Source of the RemoteWebAuthnService passed as provideKeyRemoteSource's only argument; it is
   * queried on each get, and neither the service nor the result is cached.
   */
  private final Provider<RemoteWebAuthnService> userIdentityProvider;

  public EncryptorFactory(ServiceModule module,
      Provider<RemoteWebAuthnService> userIdentityProvider) {
    this.module = module;
    this.userIdentityProvider = userIdentityProvider;
  }

  @Override
  public Encryptor get() {
    return provide(module, userIdentityProvider.get());
  }

  public static EncryptorFactory create(ServiceModule module,
      Provider<RemoteWebAuthnService> userIdentityProvider) {
    return new EncryptorFactory(module, userIdentityProvider);
  }

  public static Encryptor provide(ServiceModule module, RemoteWebAuthnService userIdentity) {
    return g_2.e(module.provideKeyRemoteSource(userIdentity));
  }
}
