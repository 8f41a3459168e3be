/*
 * Supplies a CryptoEngine by passing a CoreService and an AppStatusMapper, each from its own
 * Provider, to ServiceModule's provideAppStatusLocalSource. get collects both and calls the static
 * provide, which returns the module's value after it passes through g_2.e.
 */
package app.di2;

import app.di.factories.CoreService;
import app.gate.mapper.AppStatusMapper;
import crypto.CryptoEngine;
import dagger.internal.Factory;
import javax.inject.Provider;
import te.g_2;

public final class CryptoFactory implements Factory<CryptoEngine> {
  private final ServiceModule module;

  private final Provider<CoreService> requestContextProvider;

  /**
   * Yields the AppStatusMapper used as the second argument to the module; it is asked again on
   * each get, so no mapper is held between calls.
   */
  private final Provider<AppStatusMapper> cryptoKeyProvider;

  public CryptoFactory(ServiceModule module, Provider<CoreService> requestContextProvider,
      Provider<AppStatusMapper> cryptoKeyProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
    this.cryptoKeyProvider = cryptoKeyProvider;
  }

  @Override
  public CryptoEngine get() {
    return provide(module, requestContextProvider.get(), cryptoKeyProvider.get());
  }

  public static CryptoFactory create(ServiceModule module,
      Provider<CoreService> requestContextProvider,
      Provider<AppStatusMapper> cryptoKeyProvider) {
    return new CryptoFactory(module, requestContextProvider, cryptoKeyProvider);
  }

  public static CryptoEngine provide(ServiceModule module, CoreService requestContext,
      AppStatusMapper cryptoKey) {
    return g_2.e(module.provideAppStatusLocalSource(requestContext, cryptoKey));
  }
}
