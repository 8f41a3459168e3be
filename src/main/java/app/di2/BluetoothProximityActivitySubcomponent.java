/*
 * Dagger subcomponent; its Builder factory yields an AndroidInjector that fills the injectable
 * members of BluetoothProximityActivity.
 */
package app.di2;

import com.melrario.authenticator.presentation.bluetoothProximity.BluetoothProximityActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface BluetoothProximityActivitySubcomponent extends AndroidInjector<BluetoothProximityActivity> {
  @Subcomponent.Factory
  public interface Builder extends AndroidInjector.Factory<BluetoothProximityActivity> {
  }
}
