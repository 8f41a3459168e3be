/*
 * Supplies a DeviceInfoSource for dependency injection by calling ServiceModule's
 * provideSecurityKeyRemoteSource with a CoreService taken from a Provider. get and the static
 * provide share one path: get fetches the CoreService, then provide builds and returns the result.
 */
package app.di2;

import app.di.factories.CoreService;
import dagger.internal.Factory;
import javax.inject.Provider;
import remote.DeviceInfoSource;
import te.g_2;

public final class AccountStoreFactory implements Factory<DeviceInfoSource> {
  private final ServiceModule module;

  private final Provider<CoreService> requestContextProvider;

  public AccountStoreFactory(ServiceModule module,
      Provider<CoreService> requestContextProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
  }

  @Override
  public DeviceInfoSource get() {
    // The CoreService is fetched from its Provider on each call, so this factory keeps no built
    // instance between calls.
    return provide(module, requestContextProvider.get());
  }

  public static AccountStoreFactory create(ServiceModule module,
      Provider<CoreService> requestContextProvider) {
    return new AccountStoreFactory(module, requestContextProvider);
  }

  public static DeviceInfoSource provide(ServiceModule module,
      CoreService requestContext) {
    return g_2.e(module.provideSecurityKeyRemoteSource(requestContext));
  }
}
