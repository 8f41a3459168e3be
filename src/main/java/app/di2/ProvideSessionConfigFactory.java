package app.di2;

import app.fido2.repo.Fido2CredentialRepository;
import app.fido2.repo.RelyingPartyRepository;
import app.fido2.repo.UserRepository;
import session.SessionConfig;

/**
 * Generated provider for SessionConfig that combines the credential, relying party and user
 * repositories through HelperModule.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvideSessionConfigFactory implements te.d_2<SessionConfig> {
  private final HelperModule module;

  private final qf.a_2<Fido2CredentialRepository> dbProvider;

  private final qf.a_2<RelyingPartyRepository> credentialProvider;

  private final qf.a_2<UserRepository> pcsProvider;

  public ProvideSessionConfigFactory(HelperModule module, qf.a_2<Fido2CredentialRepository> dbProvider,
      qf.a_2<RelyingPartyRepository> credentialProvider, qf.a_2<UserRepository> pcsProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
    this.credentialProvider = credentialProvider;
    this.pcsProvider = pcsProvider;
  }

  @Override
  public SessionConfig get() {
    // The three providers are read in this fixed order, credential repository, relying party
    // repository and user repository, to match the parameters of provideSessionConfig.
    return provideSessionConfig(module, dbProvider.get(), credentialProvider.get(), pcsProvider.get());
  }

  public static ProvideSessionConfigFactory create(HelperModule module,
      qf.a_2<Fido2CredentialRepository> dbProvider,
      qf.a_2<RelyingPartyRepository> credentialProvider,
      qf.a_2<UserRepository> pcsProvider) {
    return new ProvideSessionConfigFactory(module, dbProvider, credentialProvider, pcsProvider);
  }

  public static SessionConfig provideSessionConfig(HelperModule instance,
      Fido2CredentialRepository db, RelyingPartyRepository credentialStore,
      UserRepository pcsStore) {
    // The module result is passed through te.g_2.e before it is returned.
    return te.g_2.e(instance.provideSessionConfig(db, credentialStore, pcsStore));
  }
}
