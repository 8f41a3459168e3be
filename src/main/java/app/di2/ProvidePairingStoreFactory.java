package app.di2;

import android.app.Application;
import app.fido2.repo.UserRepository;

/**
 * Generated provider that takes the user repository from RepositoryModule for the current
 * application.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvidePairingStoreFactory implements te.d_2<UserRepository> {
  private final RepositoryModule module;

  private final qf.a_2<Application> applicationProvider;

  public ProvidePairingStoreFactory(RepositoryModule module,
      qf.a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserRepository get() {
    return providePairingStore(module, applicationProvider.get());
  }

  public static ProvidePairingStoreFactory create(RepositoryModule module,
      qf.a_2<Application> applicationProvider) {
    return new ProvidePairingStoreFactory(module, applicationProvider);
  }

  public static UserRepository providePairingStore(RepositoryModule instance,
      Application application) {
    // The module result is passed through te.g_2.e before it is returned.
    return te.g_2.e(instance.provideUserRepository(application));
  }
}
