package app.di2;

import app.repository.SecurityKeyRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for SecurityKeyRepository that needs only the RepositoryModule.
 */
public final class SettingsRepositoryFactory implements Factory<SecurityKeyRepository> {
  private final RepositoryModule module;

  public SettingsRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public SecurityKeyRepository get() {
    return provide(module);
  }

  public static SettingsRepositoryFactory create(RepositoryModule module) {
    return new SettingsRepositoryFactory(module);
  }

  /**
   * Built by provideTokenRepository with no arguments, and the result passes through checkNotNullFromProvides before
   * it is returned.
   */
  public static SecurityKeyRepository provide(RepositoryModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideTokenRepository());
  }
}
