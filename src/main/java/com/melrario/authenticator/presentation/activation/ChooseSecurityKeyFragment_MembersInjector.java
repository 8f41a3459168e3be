/*
 * Sets the viewModelFactory field of a ChooseSecurityKeyFragment using a Dagger Provider.
 * injectMembers asks the provider for a factory on every call and passes it to the static
 * injectViewModelFactory, which assigns the field directly. create is a static shorthand for the
 * constructor.
 */
package com.melrario.authenticator.presentation.activation;

import app.ui.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseSecurityKeyFragment_MembersInjector implements MembersInjector<ChooseSecurityKeyFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ChooseSecurityKeyFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(ChooseSecurityKeyFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<ChooseSecurityKeyFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ChooseSecurityKeyFragment_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(ChooseSecurityKeyFragment instance,
      ViewModelFactory viewModelFactory) {
    // Direct assignment, so the field must not be private and must not be final.
    instance.viewModelFactory = viewModelFactory;
  }
}
