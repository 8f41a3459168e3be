/*
 * Dagger factory that builds a SecurityKeySettingsUpdater from a CoreService. get() asks the
 * provider for a CoreService on each call and passes it to newInstance, so every get() returns a
 * new SecurityKeySettingsUpdater, and create wraps a provider.
 */
package app.repository;

import app.di.factories.CoreService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthSettingViewModelFactory implements Factory<SecurityKeySettingsUpdater> {
  private final Provider<CoreService> daoProvider;

  public AuthSettingViewModelFactory(Provider<CoreService> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SecurityKeySettingsUpdater get() {
    return newInstance(daoProvider.get());
  }

  public static AuthSettingViewModelFactory create(Provider<CoreService> daoProvider) {
    return new AuthSettingViewModelFactory(daoProvider);
  }

  public static SecurityKeySettingsUpdater newInstance(CoreService dao) {
    return new SecurityKeySettingsUpdater(dao);
  }
}
