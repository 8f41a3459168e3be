/*
 * Builds BluetoothViewModel instances for dependency injection. get() reads an Application from
 * the provider on each call and hands it to newInstance, so every call returns a new view model;
 * create wraps a provider in a factory.
 */
package app.ui2;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BluetoothViewModelFactory implements Factory<BluetoothViewModel> {
  private final Provider<Application> applicationProvider;

  public BluetoothViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BluetoothViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static BluetoothViewModelFactory create(Provider<Application> applicationProvider) {
    return new BluetoothViewModelFactory(applicationProvider);
  }

  public static BluetoothViewModel newInstance(Application application) {
    return new BluetoothViewModel(application);
  }
}
