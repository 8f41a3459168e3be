/*
 * Supplies a Logger by calling ServiceModule's provideWorkSpaceRemoteSource with a CoreService
 * from a Provider; get fetches that CoreService and hands off to the static provide.
 */
package app.di2;

import app.di.factories.CoreService;
import dagger.internal.Factory;
import javax.inject.Provider;
import logging.Logger;
import te.g_2;

public final class ClockFactory implements Factory<Logger> {
  private final ServiceModule module;

  private final Provider<CoreService> requestContextProvider;

  public ClockFactory(ServiceModule module, Provider<CoreService> requestContextProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
  }

  @Override
  public Logger get() {
    return provide(module, requestContextProvider.get());
  }

  public static ClockFactory create(ServiceModule module,
      Provider<CoreService> requestContextProvider) {
    return new ClockFactory(module, requestContextProvider);
  }

  public static Logger provide(ServiceModule module, CoreService requestContext) {
    // Whatever the module returns is passed through g_2.e, and that result is the Logger handed
    // back.
    return g_2.e(module.provideWorkSpaceRemoteSource(requestContext));
  }
}
