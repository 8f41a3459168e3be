/*
 * Builds a SessionConfig from three repositories: get() reads a Fido2CredentialRepository, a
 * RelyingPartyRepository and a UserRepository from their providers and passes them to
 * HelperModule.provideCredentialHelper. A null result is rejected before it is returned.
 */
package app.di2;

import app.fido2.repo.Fido2CredentialRepository;
import app.fido2.repo.RelyingPartyRepository;
import app.fido2.repo.UserRepository;
import activitylog2.SessionConfig;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvideSessionConfigFactory implements dagger.internal.Factory<SessionConfig> {
  private final HelperModule module;

  // Yields the Fido2CredentialRepository passed as the module's first argument.
  private final javax.inject.Provider<Fido2CredentialRepository> dbProvider;

  // Yields the RelyingPartyRepository, passed second as credentialStore.
  private final javax.inject.Provider<RelyingPartyRepository> credentialProvider;

  // Yields the UserRepository, passed third as pcsStore.
  private final javax.inject.Provider<UserRepository> pcsProvider;

  public ProvideSessionConfigFactory(HelperModule module, javax.inject.Provider<Fido2CredentialRepository> dbProvider,
      javax.inject.Provider<RelyingPartyRepository> credentialProvider, javax.inject.Provider<UserRepository> pcsProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
    this.credentialProvider = credentialProvider;
    this.pcsProvider = pcsProvider;
  }

  // All three providers are read on every call, in db, credential, pcs order, and nothing is
  // cached.
  @Override
  public SessionConfig get() {
    return provideSessionConfig(module, dbProvider.get(), credentialProvider.get(), pcsProvider.get());
  }

  public static ProvideSessionConfigFactory create(HelperModule module,
      javax.inject.Provider<Fido2CredentialRepository> dbProvider,
      javax.inject.Provider<RelyingPartyRepository> credentialProvider,
      javax.inject.Provider<UserRepository> pcsProvider) {
    return new ProvideSessionConfigFactory(module, dbProvider, credentialProvider, pcsProvider);
  }

  // The module method invoked is provideCredentialHelper; a null return makes
  // checkNotNullFromProvides throw NullPointerException.
  public static SessionConfig provideSessionConfig(HelperModule instance,
      Fido2CredentialRepository db, RelyingPartyRepository credentialStore,
      UserRepository pcsStore) {
    // The module result is passed through checkNotNullFromProvides before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCredentialHelper(db, credentialStore, pcsStore));
  }
}
