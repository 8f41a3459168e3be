/*
 * Supplies a ReportSink by calling ServiceModule's provideAccountRemoteSource with a CoreService
 * from a Provider. get fetches the CoreService and hands off to the static provide.
 */
package app.di2;

import app.di.factories.CoreService;
import dagger.internal.Factory;
import javax.inject.Provider;
import report.ReportSink;
import te.g_2;

public final class VaultFactory implements Factory<ReportSink> {
  private final ServiceModule module;

  private final Provider<CoreService> requestContextProvider;

  public VaultFactory(ServiceModule module, Provider<CoreService> requestContextProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
  }

  @Override
  public ReportSink get() {
    return provide(module, requestContextProvider.get());
  }

  public static VaultFactory create(ServiceModule module,
      Provider<CoreService> requestContextProvider) {
    return new VaultFactory(module, requestContextProvider);
  }

  public static ReportSink provide(ServiceModule module, CoreService requestContext) {
    // The module's value passes through g_2.e, and that result is returned as the ReportSink.
    return g_2.e(module.provideAccountRemoteSource(requestContext));
  }
}
