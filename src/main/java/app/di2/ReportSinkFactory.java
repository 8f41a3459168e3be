/*
 * Supplies a ReportStore by calling ServiceModule's provideCredentialDetailRemoteSource with a
 * CoreService from a Provider. get fetches the CoreService and forwards it to the static provide.
 */
package app.di2;

import app.di.factories.CoreService;
import dagger.internal.Factory;
import javax.inject.Provider;
import contract.ReportStore;
import te.g_2;

public final class ReportSinkFactory implements Factory<ReportStore> {
  private final ServiceModule module;

  private final Provider<CoreService> requestContextProvider;

  public ReportSinkFactory(ServiceModule module, Provider<CoreService> requestContextProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
  }

  @Override
  public ReportStore get() {
    // The CoreService provider is asked on every call, and each call goes through the module
    // again.
    return provide(module, requestContextProvider.get());
  }

  public static ReportSinkFactory create(ServiceModule module,
      Provider<CoreService> requestContextProvider) {
    return new ReportSinkFactory(module, requestContextProvider);
  }

  public static ReportStore provide(ServiceModule module, CoreService requestContext) {
    return g_2.e(module.provideCredentialDetailRemoteSource(requestContext));
  }
}
