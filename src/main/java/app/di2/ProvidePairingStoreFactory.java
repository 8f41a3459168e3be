/*
 * Provides UserRepository: get() takes the Application from its Provider and passes it to
 * RepositoryModule.provideUserRepositoryInstance.
 */
package app.di2;

import android.app.Application;
import app.fido2.repo.UserRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvidePairingStoreFactory implements dagger.internal.Factory<UserRepository> {
  private final RepositoryModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public ProvidePairingStoreFactory(RepositoryModule module,
      javax.inject.Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  // No caching happens here; repeated calls reach the module again with a freshly read
  // Application.
  @Override
  public UserRepository get() {
    return providePairingStore(module, applicationProvider.get());
  }

  public static ProvidePairingStoreFactory create(RepositoryModule module,
      javax.inject.Provider<Application> applicationProvider) {
    return new ProvidePairingStoreFactory(module, applicationProvider);
  }

  // If provideUserRepositoryInstance returns null, checkNotNullFromProvides throws
  // NullPointerException, so consumers never receive a null repository.
  public static UserRepository providePairingStore(RepositoryModule instance,
      Application application) {
    // The module result is passed through checkNotNullFromProvides before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUserRepositoryInstance(application));
  }
}
