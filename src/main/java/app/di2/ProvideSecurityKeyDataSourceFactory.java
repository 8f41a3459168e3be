/*
 * Supplies SecurityKeyDataSource: get() obtains a CoreService from appProvider, passes it to
 * ServiceModule.provideSecurityKeyDataSource and returns the result after te.g_2.e. Static create
 * and provideSecurityKeyDataSource expose the same path without an instance.
 */
package app.di2;

import app.account.status.SecurityKeyDataSource;
import app.di.factories.CoreService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvideSecurityKeyDataSourceFactory implements te.d_2<SecurityKeyDataSource> {
  private final ServiceModule module;

  private final qf.a_2<CoreService> appProvider;

  public ProvideSecurityKeyDataSourceFactory(ServiceModule module, qf.a_2<CoreService> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  // Nothing is stored; each call asks the provider and module again.
  @Override
  public SecurityKeyDataSource get() {
    return provideSecurityKeyDataSource(module, appProvider.get());
  }

  public static ProvideSecurityKeyDataSourceFactory create(ServiceModule module,
      qf.a_2<CoreService> appProvider) {
    return new ProvideSecurityKeyDataSourceFactory(module, appProvider);
  }

  public static SecurityKeyDataSource provideSecurityKeyDataSource(ServiceModule instance, CoreService app) {
    return te.g_2.e(instance.provideSecurityKeyDataSource(app));
  }
}
