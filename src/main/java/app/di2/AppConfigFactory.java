package app.di2;

import config.AppSettings;
import dagger.internal.Factory;
import te.g_2;

/**
 * Factory for AppSettings that needs only the DispatcherModule, with no injected providers.
 */
public final class AppConfigFactory implements Factory<AppSettings> {
  private final DispatcherModule module;

  public AppConfigFactory(DispatcherModule module) {
    this.module = module;
  }

  @Override
  public AppSettings get() {
    return provide(module);
  }

  public static AppConfigFactory create(DispatcherModule module) {
    return new AppConfigFactory(module);
  }

  /**
   * The value comes from provideIoDispatcher, and the result passes through g_2.e.
   */
  public static AppSettings provide(DispatcherModule module) {
    return g_2.e(module.provideIoDispatcher());
  }
}
