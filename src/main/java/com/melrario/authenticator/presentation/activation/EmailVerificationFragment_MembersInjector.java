/*
 * Sets the viewModelFactory field of an EmailVerificationFragment using a Dagger Provider.
 * injectMembers requests a factory from the provider each time it runs and forwards it to the
 * static injectViewModelFactory, which assigns the field. create is a static shorthand for the
 * constructor.
 */
package com.melrario.authenticator.presentation.activation;

import app.ui.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailVerificationFragment_MembersInjector implements MembersInjector<EmailVerificationFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public EmailVerificationFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(EmailVerificationFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<EmailVerificationFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new EmailVerificationFragment_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(EmailVerificationFragment instance,
      ViewModelFactory viewModelFactory) {
    // Writes the field directly, so it must stay non-private and non-final.
    instance.viewModelFactory = viewModelFactory;
  }
}
