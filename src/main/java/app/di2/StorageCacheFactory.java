/*
 * Supplies a ServiceProvider by calling ServiceModule's provideAppStatusRemoteSource with a
 * CoreService from a Provider. get fetches the CoreService and delegates to the static provide.
 */
package app.di2;

import app.di.factories.CoreService;
import dagger.internal.Factory;
import javax.inject.Provider;
import service.ServiceProvider;
import te.g_2;

public final class StorageCacheFactory implements Factory<ServiceProvider> {
  private final ServiceModule module;

  private final Provider<CoreService> requestContextProvider;

  public StorageCacheFactory(ServiceModule module,
      Provider<CoreService> requestContextProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
  }

  @Override
  public ServiceProvider get() {
    return provide(module, requestContextProvider.get());
  }

  public static StorageCacheFactory create(ServiceModule module,
      Provider<CoreService> requestContextProvider) {
    return new StorageCacheFactory(module, requestContextProvider);
  }

  public static ServiceProvider provide(ServiceModule module, CoreService requestContext) {
    // The module's result goes through g_2.e, and that value is what get and direct callers both
    // receive.
    return g_2.e(module.provideAppStatusRemoteSource(requestContext));
  }
}
