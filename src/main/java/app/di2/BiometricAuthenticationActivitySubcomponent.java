/*
 * Dagger subcomponent whose nested Builder factory creates the AndroidInjector that performs
 * member injection into BiometricAuthenticationActivity.
 */
package app.di2;

import com.melrario.authenticator.presentation.biometricAuthentication.BiometricAuthenticationActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface BiometricAuthenticationActivitySubcomponent extends AndroidInjector<BiometricAuthenticationActivity> {
  @Subcomponent.Factory
  public interface Builder extends AndroidInjector.Factory<BiometricAuthenticationActivity> {
  }
}
