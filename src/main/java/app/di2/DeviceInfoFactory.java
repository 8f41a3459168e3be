/*
 * Supplies a DeviceInfo2 by calling ServiceModule's provideCredentialListRemoteSource with a
 * CoreService from a Provider. get fetches the CoreService and delegates to the static provide, so
 * both paths build the value the same way.
 */
package app.di2;

import app.di.factories.CoreService;
import dagger.internal.Factory;
import javax.inject.Provider;
import remote.DeviceInfo2;
import te.g_2;

public final class DeviceInfoFactory implements Factory<DeviceInfo2> {
  private final ServiceModule module;

  private final Provider<CoreService> requestContextProvider;

  public DeviceInfoFactory(ServiceModule module, Provider<CoreService> requestContextProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
  }

  @Override
  public DeviceInfo2 get() {
    // Each call queries the CoreService provider anew, and the factory holds no built DeviceInfo2.
    return provide(module, requestContextProvider.get());
  }

  public static DeviceInfoFactory create(ServiceModule module,
      Provider<CoreService> requestContextProvider) {
    return new DeviceInfoFactory(module, requestContextProvider);
  }

  public static DeviceInfo2 provide(ServiceModule module, CoreService requestContext) {
    return g_2.e(module.provideCredentialListRemoteSource(requestContext));
  }
}
