package app.di2;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for CoroutineDispatcher that needs only the DispatcherModule, with no injected providers.
 */
public final class AppConfigFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherModule module;

  public AppConfigFactory(DispatcherModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provide(module);
  }

  public static AppConfigFactory create(DispatcherModule module) {
    return new AppConfigFactory(module);
  }

  /**
   * The value comes from provideIoDispatcher, and the result passes through checkNotNullFromProvides.
   */
  public static CoroutineDispatcher provide(DispatcherModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideIoDispatcher());
  }
}
