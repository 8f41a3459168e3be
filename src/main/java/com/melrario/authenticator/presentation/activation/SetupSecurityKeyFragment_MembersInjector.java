/*
 * Fills the viewModelFactory field of a SetupSecurityKeyFragment from a Dagger Provider.
 * injectMembers asks the provider for a factory on every call and passes it to the static
 * injectViewModelFactory, which assigns it. create wraps the constructor.
 */
package com.melrario.authenticator.presentation.activation;

import app.ui.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetupSecurityKeyFragment_MembersInjector implements MembersInjector<SetupSecurityKeyFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SetupSecurityKeyFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(SetupSecurityKeyFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<SetupSecurityKeyFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SetupSecurityKeyFragment_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(SetupSecurityKeyFragment instance,
      ViewModelFactory viewModelFactory) {
    // Assigns the field directly, so it cannot be private or final.
    instance.viewModelFactory = viewModelFactory;
  }
}
