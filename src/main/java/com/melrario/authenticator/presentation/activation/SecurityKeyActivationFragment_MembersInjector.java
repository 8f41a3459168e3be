/*
 * Sets the viewModelFactory field of a SecurityKeyActivationFragment from a Dagger Provider. On
 * each injectMembers call the provider is asked for a factory, which the static
 * injectViewModelFactory then assigns to the fragment. create is a static shorthand for the
 * constructor.
 */
package com.melrario.authenticator.presentation.activation;

import app.ui.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecurityKeyActivationFragment_MembersInjector implements MembersInjector<SecurityKeyActivationFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SecurityKeyActivationFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(SecurityKeyActivationFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<SecurityKeyActivationFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SecurityKeyActivationFragment_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(SecurityKeyActivationFragment instance,
      ViewModelFactory viewModelFactory) {
    // Direct field write, so the fragment's field must be neither private nor final.
    instance.viewModelFactory = viewModelFactory;
  }
}
