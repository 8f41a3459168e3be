/*
 * Supplies an ActivityLogLocalRepository by handing an ActivityLogDao, pulled from a Provider, to
 * ServiceModule's provideActivityLogLocalRepository. get fetches the DAO and delegates to the
 * static provide.
 */
package app.di2;

import app.dao.ActivityLogDao;
import app.repository.ActivityLogLocalRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import te.g_2;

public final class HttpTransportFactory implements Factory<ActivityLogLocalRepository> {
  private final ServiceModule module;

  /**
   * Provides the ActivityLogDao that is the module method's only argument; it is asked once per
   * get, and the factory keeps nothing between calls.
   */
  private final Provider<ActivityLogDao> httpTransportProvider;

  public HttpTransportFactory(ServiceModule module,
      Provider<ActivityLogDao> httpTransportProvider) {
    this.module = module;
    this.httpTransportProvider = httpTransportProvider;
  }

  @Override
  public ActivityLogLocalRepository get() {
    return provide(module, httpTransportProvider.get());
  }

  public static HttpTransportFactory create(ServiceModule module,
      Provider<ActivityLogDao> httpTransportProvider) {
    return new HttpTransportFactory(module, httpTransportProvider);
  }

  public static ActivityLogLocalRepository provide(ServiceModule module,
      ActivityLogDao httpTransport) {
    return g_2.e(module.provideActivityLogLocalRepository(httpTransport));
  }
}
