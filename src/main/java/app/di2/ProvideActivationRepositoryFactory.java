/*
 * Supplies ActivationRepository: get() takes a CoreService from appProvider, calls
 * ServiceModule.provideActivationRepository with it and returns the value after passing it through
 * te.g_2.e. The static helpers offer construction and the module call without an instance.
 */
package app.di2;

import app.di.factories.CoreService;
import app.repository.ActivationRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvideActivationRepositoryFactory implements te.d_2<ActivationRepository> {
  private final ServiceModule module;

  private final qf.a_2<CoreService> appProvider;

  public ProvideActivationRepositoryFactory(ServiceModule module, qf.a_2<CoreService> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  // Each call re-reads appProvider and re-invokes the module; no instance is kept.
  @Override
  public ActivationRepository get() {
    return provideActivationRepository(module, appProvider.get());
  }

  public static ProvideActivationRepositoryFactory create(ServiceModule module,
      qf.a_2<CoreService> appProvider) {
    return new ProvideActivationRepositoryFactory(module, appProvider);
  }

  public static ActivationRepository provideActivationRepository(ServiceModule instance, CoreService app) {
    return te.g_2.e(instance.provideActivationRepository(app));
  }
}
