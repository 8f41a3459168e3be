/*
 * Dagger subcomponent whose Builder factory creates an AndroidInjector for
 * UserVerificationActivity member injection.
 */
package app.di2;

import app.ui2.UserVerificationActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FragmentSubcomponent extends AndroidInjector<UserVerificationActivity> {
  @Subcomponent.Factory
  public interface Builder extends AndroidInjector.Factory<UserVerificationActivity> {
  }
}
