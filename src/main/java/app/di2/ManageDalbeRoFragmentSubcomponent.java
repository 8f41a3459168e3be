/*
 * Declares, through the nested Builder factory, how an AndroidInjector for this fragment type is
 * obtained; the subcomponent names no modules of its own.
 */
package app.di2;

import com.melrario.authenticator.presentation.manageDalbeRo.ManageDalbeRoFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that injects ManageDalbeRoFragment.
 */
@Subcomponent
public interface ManageDalbeRoFragmentSubcomponent extends AndroidInjector<ManageDalbeRoFragment> {
  @Subcomponent.Factory
  public interface Builder extends AndroidInjector.Factory<ManageDalbeRoFragment> {
  }
}
