/*
 * Dagger subcomponent whose Builder factory creates the AndroidInjector used to inject members
 * into BluetoothService.
 */
package app.di2;

import com.melrario.authenticator.bluetoothle.peripheral.BluetoothService;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface BluetoothServiceSubcomponent extends AndroidInjector<BluetoothService> {
  @Subcomponent.Factory
  public interface Builder extends AndroidInjector.Factory<BluetoothService> {
  }
}
