/*
 * Dagger factory that builds a CredentialActivityRepository from a CoreService. get() pulls a
 * CoreService from the provider on each call and hands it to newInstance, so every get() returns a
 * new repository, and create wraps a provider.
 */
package app.repository;

import app.di.factories.CoreService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingViewModelFactory implements Factory<CredentialActivityRepository> {
  private final Provider<CoreService> daoProvider;

  public SettingViewModelFactory(Provider<CoreService> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public CredentialActivityRepository get() {
    return newInstance(daoProvider.get());
  }

  public static SettingViewModelFactory create(Provider<CoreService> daoProvider) {
    return new SettingViewModelFactory(daoProvider);
  }

  public static CredentialActivityRepository newInstance(CoreService dao) {
    return new CredentialActivityRepository(dao);
  }
}
