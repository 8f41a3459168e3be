/*
 * Dagger subcomponent; its Builder factory creates the AndroidInjector that injects HomeFragment's
 * members.
 */
package app.di2;

import com.melrario.authenticator.presentation.home.HomeFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
  @Subcomponent.Factory
  public interface Builder extends AndroidInjector.Factory<HomeFragment> {
  }
}
