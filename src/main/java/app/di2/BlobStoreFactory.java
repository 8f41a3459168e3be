/*
 * Supplies a CredentialRemoteSource by giving a CoreService and an ActivationEmailMapper to
 * ServiceModule's provideCredentialRemoteSource. get reads both Providers in that order and
 * delegates to the static provide, and create is the static way to wire the factory with its
 * module and providers.
 */
package app.di2;

import app.di.factories.CoreService;
import app.gate.mapper.ActivationEmailMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import remote.CredentialRemoteSource;
import te.g_2;

public final class BlobStoreFactory implements Factory<CredentialRemoteSource> {
  private final ServiceModule module;

  private final Provider<CoreService> requestContextProvider;

  /**
   * Source of the ActivationEmailMapper that becomes the second argument of
   * provideCredentialRemoteSource.
   */
  private final Provider<ActivationEmailMapper> secretKeyProvider;

  public BlobStoreFactory(ServiceModule module, Provider<CoreService> requestContextProvider,
      Provider<ActivationEmailMapper> secretKeyProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
    this.secretKeyProvider = secretKeyProvider;
  }

  @Override
  public CredentialRemoteSource get() {
    return provide(module, requestContextProvider.get(), secretKeyProvider.get());
  }

  public static BlobStoreFactory create(ServiceModule module,
      Provider<CoreService> requestContextProvider,
      Provider<ActivationEmailMapper> secretKeyProvider) {
    return new BlobStoreFactory(module, requestContextProvider, secretKeyProvider);
  }

  public static CredentialRemoteSource provide(ServiceModule module,
      CoreService requestContext, ActivationEmailMapper secretKey) {
    // The CoreService goes first and the mapper second, matching the module method's parameter
    // order, and the module's value passes through g_2.e before it is returned.
    return g_2.e(module.provideCredentialRemoteSource(requestContext, secretKey));
  }
}
