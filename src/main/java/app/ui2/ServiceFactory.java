/*
 * Builds SecurityKeyViewModel instances for dependency injection. get() fetches a repository from
 * the provider on each call and passes it to newInstance, so every call yields a new view model;
 * create is a static shortcut for the constructor.
 */
package app.ui2;

import app.repository.SecurityKeyRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceFactory
    implements Factory<SecurityKeyViewModel> {

  private final Provider<SecurityKeyRepository> repositoryProvider;

  public ServiceFactory(Provider<SecurityKeyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SecurityKeyViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ServiceFactory create(
      Provider<SecurityKeyRepository> repositoryProvider) {
    return new ServiceFactory(repositoryProvider);
  }

  public static SecurityKeyViewModel newInstance(SecurityKeyRepository repository) {
    return new SecurityKeyViewModel(repository);
  }
}
