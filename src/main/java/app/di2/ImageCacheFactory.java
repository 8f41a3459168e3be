/*
 * Supplies a Fido2AccountRepository that RepositoryModule builds from the Android Application. get
 * pulls the Application from its Provider and passes it, with the module, to the static provide.
 * If the module returns null, checkNotNullFromProvides throws instead of handing null to the
 * caller.
 */
package app.di2;

import android.app.Application;
import app.fido2.repo.Fido2AccountRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ImageCacheFactory implements Factory<Fido2AccountRepository> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  public ImageCacheFactory(RepositoryModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Fido2AccountRepository get() {
    // The Application provider is consulted on each call, and nothing built here is kept.
    return provide(module, applicationProvider.get());
  }

  public static ImageCacheFactory create(RepositoryModule module,
      Provider<Application> applicationProvider) {
    return new ImageCacheFactory(module, applicationProvider);
  }

  /**
   * The value comes from provideCredentialRepository, and the result passes through checkNotNullFromProvides before
   * it is returned.
   */
  public static Fido2AccountRepository provide(RepositoryModule module, Application application) {
    return Preconditions.checkNotNullFromProvides(module.provideCredentialRepository(application));
  }
}
