package app.di2;

import android.app.Application;
import app.fido2.repo.Fido2RpRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import te.g_2;

/**
 * Factory for Fido2RpRepository built from the Application.
 */
public final class MediaStoreFactory implements Factory<Fido2RpRepository> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  public MediaStoreFactory(RepositoryModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Fido2RpRepository get() {
    // The Application is fetched from its provider on every call.
    return provide(module, applicationProvider.get());
  }

  public static MediaStoreFactory create(RepositoryModule module,
      Provider<Application> applicationProvider) {
    return new MediaStoreFactory(module, applicationProvider);
  }

  /**
   * Built by provideRpRepositoryInstance, and the result passes through g_2.e before it is
   * returned.
   */
  public static Fido2RpRepository provide(RepositoryModule module,
      Application application) {
    return g_2.e(module.provideRpRepositoryInstance(application));
  }
}
