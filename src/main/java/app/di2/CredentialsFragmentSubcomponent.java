/*
 * Dagger subcomponent whose Builder factory creates the AndroidInjector that performs member
 * injection on CredentialsFragment.
 */
package app.di2;

import com.melrario.authenticator.presentation.credentials.CredentialsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CredentialsFragmentSubcomponent extends AndroidInjector<CredentialsFragment> {
  @Subcomponent.Factory
  public interface Builder extends AndroidInjector.Factory<CredentialsFragment> {
  }
}
