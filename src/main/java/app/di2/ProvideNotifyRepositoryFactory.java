/*
 * Supplies NotifyRepository: get() reads a NotifyService from repositoryProvider, hands it to
 * ServiceModule.provideNotifyRepository and returns that result through te.g_2.e. Static create
 * and provideNotifyRepository perform construction and the module call directly.
 */
package app.di2;

import app.di.factories.NotifyService;
import app.repository.NotifyRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvideNotifyRepositoryFactory implements te.d_2<NotifyRepository> {
  private final ServiceModule module;

  private final qf.a_2<NotifyService> repositoryProvider;

  public ProvideNotifyRepositoryFactory(ServiceModule module,
      qf.a_2<NotifyService> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  // Each call asks the provider and the module again; nothing is retained here.
  @Override
  public NotifyRepository get() {
    return provideNotifyRepository(module, repositoryProvider.get());
  }

  public static ProvideNotifyRepositoryFactory create(ServiceModule module,
      qf.a_2<NotifyService> repositoryProvider) {
    return new ProvideNotifyRepositoryFactory(module, repositoryProvider);
  }

  public static NotifyRepository provideNotifyRepository(ServiceModule instance, NotifyService server) {
    return te.g_2.e(instance.provideNotifyRepository(server));
  }
}
