/*
 * Supplies a RemoteStore by calling ServiceModule's provideTokenPolicyRemoteSource with a
 * CoreService from a Provider. get fetches the CoreService and hands off to the static provide.
 */
package app.di2;

import app.di.factories.CoreService;
import dagger.internal.Factory;
import javax.inject.Provider;
import store.RemoteStore;
import te.g_2;

public final class LocalStoreFactory implements Factory<RemoteStore> {
  private final ServiceModule module;

  private final Provider<CoreService> requestContextProvider;

  public LocalStoreFactory(ServiceModule module, Provider<CoreService> requestContextProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
  }

  @Override
  public RemoteStore get() {
    return provide(module, requestContextProvider.get());
  }

  public static LocalStoreFactory create(ServiceModule module,
      Provider<CoreService> requestContextProvider) {
    return new LocalStoreFactory(module, requestContextProvider);
  }

  public static RemoteStore provide(ServiceModule module, CoreService requestContext) {
    // The module's value is passed through g_2.e, and that result is returned as the RemoteStore.
    return g_2.e(module.provideTokenPolicyRemoteSource(requestContext));
  }
}
