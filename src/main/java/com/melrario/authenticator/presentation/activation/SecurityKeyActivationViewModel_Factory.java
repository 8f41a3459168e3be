/*
 * Creates SecurityKeyActivationViewModel objects for Dagger from three Provider-supplied
 * repositories. get asks each provider for one value, in the order activation, security key,
 * credential, and passes them to newInstance, which calls the view model constructor. Each get
 * therefore returns a new view model. Whether the repositories are shared between view models
 * depends only on what the providers return. create is a static wrapper around the constructor.
 */
package com.melrario.authenticator.presentation.activation;

import app.repository.ActivationRepository;
import app.repository.SecurityKeyRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.fido2.repo.Fido2CredentialRepository;

public final class SecurityKeyActivationViewModel_Factory implements Factory<SecurityKeyActivationViewModel> {
  private final Provider<ActivationRepository> repositoryProvider;

  private final Provider<SecurityKeyRepository> securityKeyRepoProvider;

  private final Provider<Fido2CredentialRepository> credentialRepoProvider;

  public SecurityKeyActivationViewModel_Factory(Provider<ActivationRepository> repositoryProvider,
      Provider<SecurityKeyRepository> securityKeyRepoProvider,
      Provider<Fido2CredentialRepository> credentialRepoProvider) {
    this.repositoryProvider = repositoryProvider;
    this.securityKeyRepoProvider = securityKeyRepoProvider;
    this.credentialRepoProvider = credentialRepoProvider;
  }

  @Override
  public SecurityKeyActivationViewModel get() {
    // The arguments must follow the constructor's parameter order: activation repository, security
    // key repository, then credential repository.
    return newInstance(repositoryProvider.get(), securityKeyRepoProvider.get(), credentialRepoProvider.get());
  }

  public static SecurityKeyActivationViewModel_Factory create(
      Provider<ActivationRepository> repositoryProvider,
      Provider<SecurityKeyRepository> securityKeyRepoProvider,
      Provider<Fido2CredentialRepository> credentialRepoProvider) {
    return new SecurityKeyActivationViewModel_Factory(repositoryProvider, securityKeyRepoProvider, credentialRepoProvider);
  }

  /**
   * Lets callers build the view model from repositories they already hold, skipping the providers.
   */
  public static SecurityKeyActivationViewModel newInstance(ActivationRepository repository,
      SecurityKeyRepository securityKeyRepository, Fido2CredentialRepository credentialRepository) {
    return new SecurityKeyActivationViewModel(repository, securityKeyRepository, credentialRepository);
  }
}
