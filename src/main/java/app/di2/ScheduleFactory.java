/*
 * Supplies a ScheduleRunner by handing a CoreService and a GetAllCredentialsMapper, each from its
 * own Provider, to ServiceModule's provideTransferRemoteSource. get gathers both and calls the
 * static provide, which returns the module's value after g_2.e, and create wires a factory from
 * the module and providers.
 */
package app.di2;

import app.di.factories.CoreService;
import app.gate.mapper.GetAllCredentialsMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import schedule.ScheduleRunner;
import te.g_2;

public final class ScheduleFactory implements Factory<ScheduleRunner> {
  private final ServiceModule module;

  private final Provider<CoreService> requestContextProvider;

  /**
   * Yields the GetAllCredentialsMapper given as the module call's second argument.
   */
  private final Provider<GetAllCredentialsMapper> scheduleSourceProvider;

  public ScheduleFactory(ServiceModule module, Provider<CoreService> requestContextProvider,
      Provider<GetAllCredentialsMapper> scheduleSourceProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
    this.scheduleSourceProvider = scheduleSourceProvider;
  }

  @Override
  public ScheduleRunner get() {
    // The CoreService provider is read before the mapper provider, and both are read on each call.
    return provide(module, requestContextProvider.get(), scheduleSourceProvider.get());
  }

  public static ScheduleFactory create(ServiceModule module,
      Provider<CoreService> requestContextProvider,
      Provider<GetAllCredentialsMapper> scheduleSourceProvider) {
    return new ScheduleFactory(module, requestContextProvider, scheduleSourceProvider);
  }

  public static ScheduleRunner provide(ServiceModule module, CoreService requestContext,
      GetAllCredentialsMapper scheduleSource) {
    return g_2.e(module.provideTransferRemoteSource(requestContext, scheduleSource));
  }
}
