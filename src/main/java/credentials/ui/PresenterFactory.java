/*
 * Dagger factory that builds a new CredentialsViewModel on every get, pulling the
 * SecurityKeyRepository from its provider at that moment; newInstance does the same construction
 * without a factory.
 */
package credentials.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.repository.SecurityKeyRepository;

public final class PresenterFactory implements Factory<CredentialsViewModel> {
  private final Provider<SecurityKeyRepository> provider;

  public PresenterFactory(Provider<SecurityKeyRepository> provider) {
    this.provider = provider;
  }

  @Override
  public CredentialsViewModel get() {
    return newInstance(provider.get());
  }

  public static PresenterFactory create(Provider<SecurityKeyRepository> provider) {
    return new PresenterFactory(provider);
  }

  public static CredentialsViewModel newInstance(SecurityKeyRepository repo) {
    return new CredentialsViewModel(repo);
  }
}
