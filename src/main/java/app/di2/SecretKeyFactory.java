/*
 * Supplies a Vault built by ServiceModule's provideDeviceRemoteSource from a RemoteWebAuthnService
 * that a Provider yields. get reads the provider and delegates to the static provide.
 */
package app.di2;

import app.di.factories.RemoteWebAuthnService;
import dagger.internal.Factory;
import javax.inject.Provider;
import te.g_2;
import vault.Vault;

public final class SecretKeyFactory implements Factory<Vault> {
  private final ServiceModule module;

  private final Provider<RemoteWebAuthnService> userIdentityProvider;

  public SecretKeyFactory(ServiceModule module,
      Provider<RemoteWebAuthnService> userIdentityProvider) {
    this.module = module;
    this.userIdentityProvider = userIdentityProvider;
  }

  @Override
  public Vault get() {
    return provide(module, userIdentityProvider.get());
  }

  public static SecretKeyFactory create(ServiceModule module,
      Provider<RemoteWebAuthnService> userIdentityProvider) {
    return new SecretKeyFactory(module, userIdentityProvider);
  }

  public static Vault provide(ServiceModule module,
      RemoteWebAuthnService userIdentity) {
    // The module's value passes through g_2.e, and that result is returned as the Vault.
    return g_2.e(module.provideDeviceRemoteSource(userIdentity));
  }
}
