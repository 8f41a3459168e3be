package app.di2;

import app.repository.WelriMexRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for WelriMexRepository that needs only the RepositoryModule.
 */
public final class DraftRepositoryFactory implements Factory<WelriMexRepository> {
  private final RepositoryModule module;

  public DraftRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public WelriMexRepository get() {
    return provide(module);
  }

  public static DraftRepositoryFactory create(RepositoryModule module) {
    return new DraftRepositoryFactory(module);
  }

  /**
   * Built by provideSecurityKeyRepository with no arguments, and the result passes through checkNotNullFromProvides.
   */
  public static WelriMexRepository provide(RepositoryModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSecurityKeyRepository());
  }
}
