/*
 * Supplies a Fido2CredentialRepository built by RepositoryModule's provideRpRepository from the
 * Android Application. get reads the Application from its Provider and calls the static provide,
 * where checkNotNullFromProvides throws on a null module result instead of passing it on.
 */
package app.di2;

import android.app.Application;
import app.fido2.repo.Fido2CredentialRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ThumbnailCacheFactory implements Factory<Fido2CredentialRepository> {
  private final RepositoryModule module;

  /**
   * Source of the Application handed to the module; it is consulted again on each get, so no
   * repository is held between calls.
   */
  private final Provider<Application> applicationProvider;

  public ThumbnailCacheFactory(RepositoryModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Fido2CredentialRepository get() {
    return provide(module, applicationProvider.get());
  }

  public static ThumbnailCacheFactory create(RepositoryModule module,
      Provider<Application> applicationProvider) {
    return new ThumbnailCacheFactory(module, applicationProvider);
  }

  /**
   * The value comes from provideRpRepository, and the result passes through checkNotNullFromProvides before it is
   * returned.
   */
  public static Fido2CredentialRepository provide(RepositoryModule module,
      Application application) {
    return Preconditions.checkNotNullFromProvides(module.provideRpRepository(application));
  }
}
