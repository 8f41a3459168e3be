/*
 * Supplies a TokenRepository from ServiceModule's no-argument provideUserPreferences and passes
 * the module's result through g_2.e. No providers are needed, so get just forwards the stored
 * module to provide.
 */
package app.di2;

import app.data2.TokenRepository;
import dagger.internal.Factory;
import te.g_2;

public final class RetrofitFactory implements Factory<TokenRepository> {
  private final ServiceModule module;

  public RetrofitFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public TokenRepository get() {
    return provide(module);
  }

  public static RetrofitFactory create(ServiceModule module) {
    return new RetrofitFactory(module);
  }

  public static TokenRepository provide(ServiceModule module) {
    return g_2.e(module.provideUserPreferences());
  }
}
