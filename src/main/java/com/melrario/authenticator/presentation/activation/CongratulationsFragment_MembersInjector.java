/*
 * Sets the viewModelFactory field of a CongratulationsFragment from a Dagger Provider. Each
 * injectMembers call fetches a factory from the provider and hands it to the static
 * injectViewModelFactory, which writes the field. create wraps the constructor.
 */
package com.melrario.authenticator.presentation.activation;

import app.ui.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CongratulationsFragment_MembersInjector implements MembersInjector<CongratulationsFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public CongratulationsFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(CongratulationsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<CongratulationsFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new CongratulationsFragment_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(CongratulationsFragment instance,
      ViewModelFactory viewModelFactory) {
    // Plain field write, so the fragment's field cannot be private or final.
    instance.viewModelFactory = viewModelFactory;
  }
}
