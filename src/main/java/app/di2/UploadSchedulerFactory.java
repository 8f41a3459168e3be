/*
 * Supplies an UploadScheduler by passing a CoreService and a DeleteCredentialMapper, each from its
 * own Provider, to ServiceModule's provideLicenseRemoteSource. get reads both providers in that
 * order and delegates to the static provide, which returns the module's value after it passes
 * through g_2.e.
 */
package app.di2;

import app.di.factories.CoreService;
import app.gate.mapper.DeleteCredentialMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import te.g_2;
import upload.UploadScheduler;

public final class UploadSchedulerFactory implements Factory<UploadScheduler> {
  private final ServiceModule module;

  private final Provider<CoreService> requestContextProvider;

  /**
   * Yields the DeleteCredentialMapper given as the module call's second argument.
   */
  private final Provider<DeleteCredentialMapper> uploadPolicyProvider;

  public UploadSchedulerFactory(ServiceModule module,
      Provider<CoreService> requestContextProvider,
      Provider<DeleteCredentialMapper> uploadPolicyProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
    this.uploadPolicyProvider = uploadPolicyProvider;
  }

  @Override
  public UploadScheduler get() {
    // Both providers are read on each call, and nothing built here is reused.
    return provide(module, requestContextProvider.get(), uploadPolicyProvider.get());
  }

  public static UploadSchedulerFactory create(ServiceModule module,
      Provider<CoreService> requestContextProvider,
      Provider<DeleteCredentialMapper> uploadPolicyProvider) {
    return new UploadSchedulerFactory(module, requestContextProvider, uploadPolicyProvider);
  }

  public static UploadScheduler provide(ServiceModule module, CoreService requestContext,
      DeleteCredentialMapper uploadPolicy) {
    return g_2.e(module.provideLicenseRemoteSource(requestContext, uploadPolicy));
  }
}
