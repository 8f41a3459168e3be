/*
 * Fills the viewModelFactory field of a CreateProfileFragment from a Dagger Provider.
 * injectMembers gets a factory from the provider on each call and passes it to the static
 * injectViewModelFactory, which assigns it. create just calls the constructor.
 */
package com.melrario.authenticator.presentation.activation;

import app.ui.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateProfileFragment_MembersInjector implements MembersInjector<CreateProfileFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public CreateProfileFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(CreateProfileFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<CreateProfileFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new CreateProfileFragment_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(CreateProfileFragment instance,
      ViewModelFactory viewModelFactory) {
    // Direct assignment, so the field has to be non-private and non-final.
    instance.viewModelFactory = viewModelFactory;
  }
}
