/*
 * Supplies a SignDataSource by handing a CoreService and a SignDataMapper, each pulled from its
 * own Provider, to ServiceModule's provideSettingsRemoteSource. get gathers both inputs and
 * delegates to the static provide, which code already holding the values can call directly.
 */
package app.di2;

import app.di.factories.CoreService;
import app.gate.mapper.SignDataMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import sign.SignDataSource;
import te.g_2;

public final class ApiClientFactory implements Factory<SignDataSource> {
  private final ServiceModule module;

  private final Provider<CoreService> requestContextProvider;

  private final Provider<SignDataMapper> clockProvider;

  public ApiClientFactory(ServiceModule module, Provider<CoreService> requestContextProvider,
      Provider<SignDataMapper> clockProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public SignDataSource get() {
    // Both providers are queried on every call, the CoreService first and then the SignDataMapper,
    // and nothing is cached here.
    return provide(module, requestContextProvider.get(), clockProvider.get());
  }

  public static ApiClientFactory create(ServiceModule module,
      Provider<CoreService> requestContextProvider, Provider<SignDataMapper> clockProvider) {
    return new ApiClientFactory(module, requestContextProvider, clockProvider);
  }

  public static SignDataSource provide(ServiceModule module, CoreService requestContext,
      SignDataMapper clock) {
    // The module's result goes through g_2.e, and that value is what gets returned.
    return g_2.e(module.provideSettingsRemoteSource(requestContext, clock));
  }
}
