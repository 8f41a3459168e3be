/*
 * Supplies a SettingRepository built by RepositoryModule's provideUserRepository from the Android
 * Application. get pulls the Application from its Provider and calls the static provide, where
 * checkNotNullFromProvides throws if the module yields null rather than returning it.
 */
package app.di2;

import android.app.Application;
import app.repository.SettingRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class MediaRepositoryFactory implements Factory<SettingRepository> {
  private final RepositoryModule module;

  /**
   * Source of the Application handed to the module; it is queried again on every get, so no
   * repository is held between calls.
   */
  private final Provider<Application> applicationProvider;

  public MediaRepositoryFactory(RepositoryModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SettingRepository get() {
    return provide(module, applicationProvider.get());
  }

  public static MediaRepositoryFactory create(RepositoryModule module,
      Provider<Application> applicationProvider) {
    return new MediaRepositoryFactory(module, applicationProvider);
  }

  /**
   * The value comes from provideUserRepository, and the result passes through checkNotNullFromProvides before it is
   * returned.
   */
  public static SettingRepository provide(RepositoryModule module, Application application) {
    return Preconditions.checkNotNullFromProvides(module.provideUserRepository(application));
  }
}
