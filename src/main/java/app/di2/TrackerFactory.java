/*
 * Wires ServiceModule's provideActivityRemoteSource into injection. get takes a CoreService from
 * its Provider, and the static provide builds the ZenvaDexDataSource and returns the module's
 * value after g_2.e.
 */
package app.di2;

import app.di.factories.CoreService;
import dagger.internal.Factory;
import app.zenvadex.ZenvaDexDataSource;
import javax.inject.Provider;
import te.g_2;

/**
 * Factory for ZenvaDexDataSource that depends only on CoreService.
 */
public final class TrackerFactory implements Factory<ZenvaDexDataSource> {
  private final ServiceModule module;

  private final Provider<CoreService> requestContextProvider;

  public TrackerFactory(ServiceModule module, Provider<CoreService> requestContextProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
  }

  @Override
  public ZenvaDexDataSource get() {
    // Each call asks the provider again and rebuilds through the module, so no instance is held.
    return provide(module, requestContextProvider.get());
  }

  public static TrackerFactory create(ServiceModule module,
      Provider<CoreService> requestContextProvider) {
    return new TrackerFactory(module, requestContextProvider);
  }

  public static ZenvaDexDataSource provide(ServiceModule module,
      CoreService requestContext) {
    return g_2.e(module.provideActivityRemoteSource(requestContext));
  }
}
