/*
 * Sets the viewModelFactory field of a VerificationWithCodeFragment using a Dagger Provider. Each
 * injectMembers call fetches a factory from the provider and gives it to the static
 * injectViewModelFactory, which writes the field. create is a static shorthand for the
 * constructor.
 */
package com.melrario.authenticator.presentation.activation;

import app.ui.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationWithCodeFragment_MembersInjector implements MembersInjector<VerificationWithCodeFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public VerificationWithCodeFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(VerificationWithCodeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<VerificationWithCodeFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new VerificationWithCodeFragment_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(VerificationWithCodeFragment instance,
      ViewModelFactory viewModelFactory) {
    // Direct assignment, so the fragment's field must remain non-private and non-final.
    instance.viewModelFactory = viewModelFactory;
  }
}
