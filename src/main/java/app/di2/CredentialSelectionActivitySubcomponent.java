/*
 * Dagger subcomponent; the nested Builder factory produces an AndroidInjector that injects members
 * into CredentialSelectionActivity.
 */
package app.di2;

import com.melrario.authenticator.presentation.credentialSelection.CredentialSelectionActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CredentialSelectionActivitySubcomponent extends AndroidInjector<CredentialSelectionActivity> {
  @Subcomponent.Factory
  public interface Builder extends AndroidInjector.Factory<CredentialSelectionActivity> {
  }
}
