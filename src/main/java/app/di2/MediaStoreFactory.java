/*
 * Wires RepositoryModule's provideRpRepositoryInstance into dependency injection. get takes an
 * Application from its Provider, and the static provide builds the repository and rejects a null
 * result through checkNotNullFromProvides, which throws. create builds a factory from the same
 * module and provider.
 */
package app.di2;

import android.app.Application;
import app.fido2.repo.RelyingPartyRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Factory for RelyingPartyRepository built from the Application.
 */
public final class MediaStoreFactory implements Factory<RelyingPartyRepository> {
  private final RepositoryModule module;

  /**
   * Asked for the Application on each get, so the factory itself holds no built repository.
   */
  private final Provider<Application> applicationProvider;

  public MediaStoreFactory(RepositoryModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RelyingPartyRepository get() {
    return provide(module, applicationProvider.get());
  }

  public static MediaStoreFactory create(RepositoryModule module,
      Provider<Application> applicationProvider) {
    return new MediaStoreFactory(module, applicationProvider);
  }

  /**
   * Built by provideRpRepositoryInstance, and the result passes through checkNotNullFromProvides before it is
   * returned.
   */
  public static RelyingPartyRepository provide(RepositoryModule module,
      Application application) {
    return Preconditions.checkNotNullFromProvides(module.provideRpRepositoryInstance(application));
  }
}
