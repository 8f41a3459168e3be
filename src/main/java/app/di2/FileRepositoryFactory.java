/*
 * Supplies a SubscriptionRepository from ServiceModule's provideWorkSpaceRepository, fed a
 * CoreService taken from a Provider. get fetches that CoreService and forwards it, together with
 * the module, to the static provide.
 */
package app.di2;

import app.di.factories.CoreService;
import app.repository.SubscriptionRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import te.g_2;

public final class FileRepositoryFactory implements Factory<SubscriptionRepository> {
  private final ServiceModule module;

  private final Provider<CoreService> requestContextProvider;

  public FileRepositoryFactory(ServiceModule module,
      Provider<CoreService> requestContextProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
  }

  @Override
  public SubscriptionRepository get() {
    return provide(module, requestContextProvider.get());
  }

  public static FileRepositoryFactory create(ServiceModule module,
      Provider<CoreService> requestContextProvider) {
    return new FileRepositoryFactory(module, requestContextProvider);
  }

  public static SubscriptionRepository provide(ServiceModule module,
      CoreService requestContext) {
    // The repository the module builds is passed through g_2.e, and that result is what both get
    // and direct callers receive.
    return g_2.e(module.provideWorkSpaceRepository(requestContext));
  }
}
