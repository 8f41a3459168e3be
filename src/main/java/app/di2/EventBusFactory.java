/*
 * Supplies an UpgradeDataSource by calling ServiceModule's provideTransactionRemoteSource with a
 * CoreService from a Provider. get looks up the CoreService and then calls the static provide,
 * which callers that already hold one may call directly.
 */
package app.di2;

import app.di.factories.CoreService;
import dagger.internal.Factory;
import javax.inject.Provider;
import te.g_2;
import app.account.status.UpgradeDataSource;

public final class EventBusFactory implements Factory<UpgradeDataSource> {
  private final ServiceModule module;

  private final Provider<CoreService> requestContextProvider;

  public EventBusFactory(ServiceModule module, Provider<CoreService> requestContextProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
  }

  @Override
  public UpgradeDataSource get() {
    // No caching: each get asks the provider again and builds through the module.
    return provide(module, requestContextProvider.get());
  }

  public static EventBusFactory create(ServiceModule module,
      Provider<CoreService> requestContextProvider) {
    return new EventBusFactory(module, requestContextProvider);
  }

  public static UpgradeDataSource provide(ServiceModule module,
      CoreService requestContext) {
    return g_2.e(module.provideTransactionRemoteSource(requestContext));
  }
}
