/*
 * Supplies CryptoCounterDataSource from two inputs: get() reads a CoreService from appProvider and
 * a CryptoCounterMapper from mapperProvider, then passes both to
 * ServiceModule.provideCryptoCounterDataSource and returns its result through te.g_2.e. The static
 * create and provider method mirror this for direct use.
 */
package app.di2;

import counter.CryptoCounterDataSource;
import app.gate.mapper.CryptoCounterMapper;
import app.di.factories.CoreService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvideCryptoCounterDataSourceFactory implements te.d_2<CryptoCounterDataSource> {
  private final ServiceModule module;

  private final qf.a_2<CoreService> appProvider;

  private final qf.a_2<CryptoCounterMapper> mapperProvider;

  public ProvideCryptoCounterDataSourceFactory(ServiceModule module, qf.a_2<CoreService> appProvider,
      qf.a_2<CryptoCounterMapper> mapperProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.mapperProvider = mapperProvider;
  }

  // Both providers are read on every call, in app-then-mapper order, and nothing is stored between
  // calls.
  @Override
  public CryptoCounterDataSource get() {
    return provideCryptoCounterDataSource(module, appProvider.get(), mapperProvider.get());
  }

  public static ProvideCryptoCounterDataSourceFactory create(ServiceModule module,
      qf.a_2<CoreService> appProvider, qf.a_2<CryptoCounterMapper> mapperProvider) {
    return new ProvideCryptoCounterDataSourceFactory(module, appProvider, mapperProvider);
  }

  public static CryptoCounterDataSource provideCryptoCounterDataSource(ServiceModule instance, CoreService app,
      CryptoCounterMapper mapper) {
    return te.g_2.e(instance.provideCryptoCounterDataSource(app, mapper));
  }
}
