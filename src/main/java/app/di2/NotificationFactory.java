/*
 * Supplies a RegistrationRemoteSource by giving a CoreService and a CreateKeyMapper, each from its
 * own Provider, to ServiceModule's provideRegistrationRemoteSource. get gathers both in that order
 * and delegates to the static provide, which returns the module's value after it passes through
 * g_2.e.
 */
package app.di2;

import app.di.factories.CoreService;
import app.gate.mapper.CreateKeyMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import registration.RegistrationRemoteSource;
import te.g_2;

public final class NotificationFactory implements Factory<RegistrationRemoteSource> {
  private final ServiceModule module;

  private final Provider<CoreService> requestContextProvider;

  /**
   * Yields the CreateKeyMapper used as the module call's second argument.
   */
  private final Provider<CreateKeyMapper> timeSourceProvider;

  public NotificationFactory(ServiceModule module,
      Provider<CoreService> requestContextProvider, Provider<CreateKeyMapper> timeSourceProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
    this.timeSourceProvider = timeSourceProvider;
  }

  @Override
  public RegistrationRemoteSource get() {
    // Both providers are queried anew on each call, so this factory reuses no
    // RegistrationRemoteSource.
    return provide(module, requestContextProvider.get(), timeSourceProvider.get());
  }

  public static NotificationFactory create(ServiceModule module,
      Provider<CoreService> requestContextProvider, Provider<CreateKeyMapper> timeSourceProvider) {
    return new NotificationFactory(module, requestContextProvider, timeSourceProvider);
  }

  public static RegistrationRemoteSource provide(ServiceModule module,
      CoreService requestContext, CreateKeyMapper timeSource) {
    return g_2.e(module.provideRegistrationRemoteSource(requestContext, timeSource));
  }
}
