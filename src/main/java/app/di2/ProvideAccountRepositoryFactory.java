/*
 * Supplies AccountRepository: get() obtains a CoreService from appProvider and passes it to
 * ServiceModule.provideAccountRepository, then hands that result through te.g_2.e. The static
 * create and provideAccountRepository let callers build the factory or reach the module call
 * directly.
 */
package app.di2;

import app.di.factories.CoreService;
import app.repository.AccountRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvideAccountRepositoryFactory implements te.d_2<AccountRepository> {
  private final ServiceModule module;

  private final qf.a_2<CoreService> appProvider;

  public ProvideAccountRepositoryFactory(ServiceModule module, qf.a_2<CoreService> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  // Nothing is cached here, so each get() asks the provider and the module again.
  @Override
  public AccountRepository get() {
    return provideAccountRepository(module, appProvider.get());
  }

  public static ProvideAccountRepositoryFactory create(ServiceModule module,
      qf.a_2<CoreService> appProvider) {
    return new ProvideAccountRepositoryFactory(module, appProvider);
  }

  public static AccountRepository provideAccountRepository(ServiceModule instance, CoreService app) {
    return te.g_2.e(instance.provideAccountRepository(app));
  }
}
