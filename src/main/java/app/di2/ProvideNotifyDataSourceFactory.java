/*
 * Supplies NotifyDataSource: get() obtains a NotifyService from repositoryProvider, passes it to
 * ServiceModule.provideNotifyDataSource and returns the value after te.g_2.e. Static create and
 * provideNotifyDataSource expose the same steps without an instance.
 */
package app.di2;

import notification.NotifyDataSource;
import app.di.factories.NotifyService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvideNotifyDataSourceFactory implements te.d_2<NotifyDataSource> {
  private final ServiceModule module;

  private final qf.a_2<NotifyService> repositoryProvider;

  public ProvideNotifyDataSourceFactory(ServiceModule module, qf.a_2<NotifyService> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  // No result is cached; each call reads the provider and invokes the module afresh.
  @Override
  public NotifyDataSource get() {
    return provideNotifyDataSource(module, repositoryProvider.get());
  }

  public static ProvideNotifyDataSourceFactory create(ServiceModule module,
      qf.a_2<NotifyService> repositoryProvider) {
    return new ProvideNotifyDataSourceFactory(module, repositoryProvider);
  }

  public static NotifyDataSource provideNotifyDataSource(ServiceModule instance,
      NotifyService server) {
    return te.g_2.e(instance.provideNotifyDataSource(server));
  }
}
