/*
 * Assigns a ViewModelFactory straight to a SecurityKeyFragment's viewModelFactory field during
 * member injection.
 */
package app.ui2;

import app.ui.ViewModelFactory;

import app.inject.MemberInjector;

public final class ServiceInjector
    implements MemberInjector<SecurityKeyFragment> {

  public static void injectViewModelFactory(
      SecurityKeyFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
