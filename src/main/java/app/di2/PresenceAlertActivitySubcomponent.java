/*
 * Dagger subcomponent whose Builder factory creates the AndroidInjector that injects members into
 * PresenceAlertActivity.
 */
package app.di2;

import com.melrario.authenticator.presentation.upa.PresenceAlertActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PresenceAlertActivitySubcomponent extends AndroidInjector<PresenceAlertActivity> {
  @Subcomponent.Factory
  public interface Builder extends AndroidInjector.Factory<PresenceAlertActivity> {
  }
}
