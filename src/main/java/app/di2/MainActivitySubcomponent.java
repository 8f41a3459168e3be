/*
 * Dagger subcomponent; its Builder factory yields the AndroidInjector that performs member
 * injection into MainActivity.
 */
package app.di2;

import com.melrario.authenticator.presentation.main.MainActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
  @Subcomponent.Factory
  public interface Builder extends AndroidInjector.Factory<MainActivity> {
  }
}
