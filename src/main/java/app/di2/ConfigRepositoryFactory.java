/*
 * Supplies a LogRepository from RepositoryModule's no-argument provideActivityLogLocalRepository.
 * It needs no injected providers, so get simply forwards the stored module to the static provide.
 */
package app.di2;

import app.repository.LogRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigRepositoryFactory implements Factory<LogRepository> {
  /**
   * The factory's only state: the module that is asked for a LogRepository on every call to get.
   */
  private final RepositoryModule module;

  public ConfigRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public LogRepository get() {
    return provide(module);
  }

  public static ConfigRepositoryFactory create(RepositoryModule module) {
    return new ConfigRepositoryFactory(module);
  }

  /**
   * Built by provideActivityLogLocalRepository with no arguments, and the result passes through
   * checkNotNullFromProvides.
   */
  public static LogRepository provide(RepositoryModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideActivityLogLocalRepository());
  }
}
