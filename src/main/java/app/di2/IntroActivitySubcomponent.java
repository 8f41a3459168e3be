/*
 * Dagger subcomponent whose Builder factory creates the AndroidInjector that injects
 * IntroActivity's members.
 */
package app.di2;

import com.melrario.authenticator.presentation.intro.IntroActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface IntroActivitySubcomponent extends AndroidInjector<IntroActivity> {
  @Subcomponent.Factory
  public interface Builder extends AndroidInjector.Factory<IntroActivity> {
  }
}
