/*
 * Configures the FIDO service for the SYMPHONY flavor under the customServiceUuid UUID, with type
 * 0 and an enabled flag that FidoFlavorChecks.isSolo computes for that flavor.
 */
package ble.fido;

import android.bluetooth.BluetoothGattServer;

import app.ble.DefaultLocale;

import app.glide.FidoFlavorChecks;

import flavor.FidoFlavor;

import java.util.UUID;

public class SymphonyGattService extends AbstractGattService {
  public static final FidoFlavor mode2 = FidoFlavor.SYMPHONY;
  public static final UUID serviceUuid = DefaultLocale.customServiceUuid;

  public SymphonyGattService(BluetoothGattServer server) {
    super(serviceUuid, 0, server, mode2, FidoFlavorChecks.INSTANCE.isSolo(mode2));
  }
}
