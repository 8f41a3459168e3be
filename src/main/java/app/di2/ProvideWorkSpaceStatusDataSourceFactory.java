/*
 * Supplies WorkSpaceStatusDataSource: get() reads a CoreService from appProvider and a
 * WorkSpaceSecurityKeyStatusMapper from settingsProvider, passes both to
 * ServiceModule.provideWorkSpaceStatusDataSource and returns the result through te.g_2.e. Static
 * create and the provider method do the same without an instance.
 */
package app.di2;

import app.account.status.WorkSpaceStatusDataSource;
import app.di.factories.CoreService;
import app.gate.mapper.WorkSpaceSecurityKeyStatusMapper;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvideWorkSpaceStatusDataSourceFactory implements te.d_2<WorkSpaceStatusDataSource> {
  private final ServiceModule module;

  private final qf.a_2<CoreService> appProvider;

  // Despite its name, this provider yields the status mapper passed to the module as its second
  // argument.
  private final qf.a_2<WorkSpaceSecurityKeyStatusMapper> settingsProvider;

  public ProvideWorkSpaceStatusDataSourceFactory(ServiceModule module, qf.a_2<CoreService> appProvider,
      qf.a_2<WorkSpaceSecurityKeyStatusMapper> settingsProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.settingsProvider = settingsProvider;
  }

  // Both providers are read on each call, app first then mapper; no value is retained.
  @Override
  public WorkSpaceStatusDataSource get() {
    return provideWorkSpaceStatusDataSource(module, appProvider.get(), settingsProvider.get());
  }

  public static ProvideWorkSpaceStatusDataSourceFactory create(ServiceModule module,
      qf.a_2<CoreService> appProvider,
      qf.a_2<WorkSpaceSecurityKeyStatusMapper> settingsProvider) {
    return new ProvideWorkSpaceStatusDataSourceFactory(module, appProvider, settingsProvider);
  }

  public static WorkSpaceStatusDataSource provideWorkSpaceStatusDataSource(ServiceModule instance,
      CoreService app, WorkSpaceSecurityKeyStatusMapper mapper) {
    return te.g_2.e(instance.provideWorkSpaceStatusDataSource(app, mapper));
  }
}
