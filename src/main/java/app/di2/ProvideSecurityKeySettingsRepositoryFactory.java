/*
 * Supplies SecurityKeySettingsRepository: get() reads a CoreService from appProvider, calls
 * ServiceModule.provideSecurityKeySettingsRepository with it and returns that value through
 * te.g_2.e. Static create and the provider method offer construction and the module call directly.
 */
package app.di2;

import app.di.factories.CoreService;
import app.repository.SecurityKeySettingsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvideSecurityKeySettingsRepositoryFactory implements te.d_2<SecurityKeySettingsRepository> {
  private final ServiceModule module;

  private final qf.a_2<CoreService> appProvider;

  public ProvideSecurityKeySettingsRepositoryFactory(ServiceModule module, qf.a_2<CoreService> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  // Each call reaches the provider and the module again, so any sharing of instances depends on
  // those, not on this class.
  @Override
  public SecurityKeySettingsRepository get() {
    return provideSecurityKeySettingsRepository(module, appProvider.get());
  }

  public static ProvideSecurityKeySettingsRepositoryFactory create(ServiceModule module,
      qf.a_2<CoreService> appProvider) {
    return new ProvideSecurityKeySettingsRepositoryFactory(module, appProvider);
  }

  public static SecurityKeySettingsRepository provideSecurityKeySettingsRepository(ServiceModule instance,
      CoreService app) {
    return te.g_2.e(instance.provideSecurityKeySettingsRepository(app));
  }
}
