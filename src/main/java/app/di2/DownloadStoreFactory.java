/*
 * Supplies a BlobStore from ServiceModule's provideAuthRemoteSource, which takes a NotifyService
 * rather than a CoreService. get obtains that NotifyService from its Provider and hands off to the
 * static provide.
 */
package app.di2;

import app.di.factories.NotifyService;
import dagger.internal.Factory;
import javax.inject.Provider;
import store.BlobStore;
import te.g_2;

public final class DownloadStoreFactory implements Factory<BlobStore> {
  private final ServiceModule module;

  private final Provider<NotifyService> deviceIdProvider;

  public DownloadStoreFactory(ServiceModule module, Provider<NotifyService> deviceIdProvider) {
    this.module = module;
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public BlobStore get() {
    return provide(module, deviceIdProvider.get());
  }

  public static DownloadStoreFactory create(ServiceModule module,
      Provider<NotifyService> deviceIdProvider) {
    return new DownloadStoreFactory(module, deviceIdProvider);
  }

  public static BlobStore provide(ServiceModule module, NotifyService deviceId) {
    // The module's value passes through g_2.e, and that result is returned as the BlobStore.
    return g_2.e(module.provideAuthRemoteSource(deviceId));
  }
}
