/*
 * Supplies RemoteDataSource: get() pulls a CoreService from appProvider, calls
 * ServiceModule.provideRemoteDataSource with it and returns the value through te.g_2.e. The static
 * helpers allow building the factory or calling the module directly.
 */
package app.di2;

import remote.RemoteDataSource;
import app.di.factories.CoreService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvideRemoteDataSourceFactory implements te.d_2<RemoteDataSource> {
  private final ServiceModule module;

  private final qf.a_2<CoreService> appProvider;

  public ProvideRemoteDataSourceFactory(ServiceModule module, qf.a_2<CoreService> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  // Every call re-reads the provider and re-invokes the module; no instance is kept.
  @Override
  public RemoteDataSource get() {
    return provideRemoteDataSource(module, appProvider.get());
  }

  public static ProvideRemoteDataSourceFactory create(ServiceModule module,
      qf.a_2<CoreService> appProvider) {
    return new ProvideRemoteDataSourceFactory(module, appProvider);
  }

  public static RemoteDataSource provideRemoteDataSource(ServiceModule instance, CoreService app) {
    return te.g_2.e(instance.provideRemoteDataSource(app));
  }
}
