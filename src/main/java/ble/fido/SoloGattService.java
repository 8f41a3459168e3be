/*
 * Configures the FIDO service for the SOLO flavor under the serviceFffd UUID, with type 0 and an
 * enabled flag computed by FidoFlavorChecks.isSolo for that flavor.
 */
package ble.fido;

import android.bluetooth.BluetoothGattServer;

import app.ble.DefaultLocale;

import app.glide.FidoFlavorChecks;

import flavor.FidoFlavor;

import java.util.UUID;

public class SoloGattService extends AbstractGattService {
  public static final FidoFlavor mode3 = FidoFlavor.SOLO;
  public static final UUID serviceUuid = DefaultLocale.serviceFffd;

  public SoloGattService(BluetoothGattServer server) {
    super(serviceUuid, 0, server, mode3, FidoFlavorChecks.INSTANCE.isSolo(mode3));
  }
}
