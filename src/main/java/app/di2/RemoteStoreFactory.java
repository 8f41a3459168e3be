/*
 * Supplies a LocalStore from ServiceModule's provideTokenRemoteSource, which takes a
 * NotifyService. get reads that NotifyService from its Provider and hands off to the static
 * provide.
 */
package app.di2;

import app.di.factories.NotifyService;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.store.LocalStore;
import te.g_2;

public final class RemoteStoreFactory implements Factory<LocalStore> {
  private final ServiceModule module;

  private final Provider<NotifyService> deviceIdProvider;

  public RemoteStoreFactory(ServiceModule module, Provider<NotifyService> deviceIdProvider) {
    this.module = module;
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public LocalStore get() {
    return provide(module, deviceIdProvider.get());
  }

  public static RemoteStoreFactory create(ServiceModule module,
      Provider<NotifyService> deviceIdProvider) {
    return new RemoteStoreFactory(module, deviceIdProvider);
  }

  public static LocalStore provide(ServiceModule module, NotifyService deviceId) {
    // The result of the module call goes through g_2.e before it is returned as the LocalStore.
    return g_2.e(module.provideTokenRemoteSource(deviceId));
  }
}
