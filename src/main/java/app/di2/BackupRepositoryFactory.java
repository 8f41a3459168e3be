/*
 * Supplies a CloudBluetoothRepository built by ServiceModule's provideRpLocalRepository from a
 * CoreService that a Provider yields. get pulls the CoreService and passes it to the static
 * provide, so both entry points build the value the same way.
 */
package app.di2;

import app.di.factories.CoreService;
import app.repository.CloudBluetoothRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import te.g_2;

public final class BackupRepositoryFactory implements Factory<CloudBluetoothRepository> {
  private final ServiceModule module;

  private final Provider<CoreService> requestContextProvider;

  public BackupRepositoryFactory(ServiceModule module,
      Provider<CoreService> requestContextProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
  }

  @Override
  public CloudBluetoothRepository get() {
    // The CoreService provider is looked up again on each get, and the factory holds no result.
    return provide(module, requestContextProvider.get());
  }

  public static BackupRepositoryFactory create(ServiceModule module,
      Provider<CoreService> requestContextProvider) {
    return new BackupRepositoryFactory(module, requestContextProvider);
  }

  public static CloudBluetoothRepository provide(ServiceModule module,
      CoreService requestContext) {
    return g_2.e(module.provideRpLocalRepository(requestContext));
  }
}
