/*
 * Base GATT server service that publishes five FIDO characteristics. Subclasses supply the UUID,
 * flavor and enabled flag. The constructor stores the flavor and the flag after calling the
 * superclass constructor. defineCharacteristics builds each characteristic with the shared server
 * and the same enabled flag, then appends it to the inherited characteristics collection.
 */
package ble.fido;

import android.bluetooth.BluetoothGattServer;

import app.bluetooth.gatt.GattConnection;

import app.gatt.DeviceInfoService;

import ble.gatt.ServerService;

import ble.fido2.FidoControlPointCharacteristic;
import ble.fido2.FidoControlPointLengthCharacteristic;
import ble.fido2.FidoControlPointStatusCharacteristic;
import ble.fido2.FidoServiceRevisionBitfieldCharacteristic;
import ble.fido2.FidoServiceRevisionCharacteristic;

import flavor.FidoFlavor;

import java.util.UUID;

public abstract class AbstractGattService extends ServerService {
  public static final String tag = DeviceInfoService.class.getSimpleName();
  public final FidoFlavor mode;
  /**
   * This flag is handed unchanged to every characteristic this service creates.
   */
  public final boolean enabled;

  public AbstractGattService(UUID uuid, int type, BluetoothGattServer server, FidoFlavor mode, boolean enabled) {
    super(uuid, type, server);
    this.mode = mode;
    this.enabled = enabled;
  }

  @Override
  protected void defineCharacteristics() {
    // All five characteristics share this service's server and enabled flag, so one flag turns the
    // whole set on or off.
    FidoControlPointCharacteristic controlPoint = new FidoControlPointCharacteristic(this.server, this.enabled);
    FidoControlPointStatusCharacteristic controlPointStatus = new FidoControlPointStatusCharacteristic(this.server, this.enabled);
    FidoControlPointLengthCharacteristic controlPointLength = new FidoControlPointLengthCharacteristic(this.server, this.enabled);
    FidoServiceRevisionBitfieldCharacteristic revisionBitfield = new FidoServiceRevisionBitfieldCharacteristic(this.server, this.enabled);
    FidoServiceRevisionCharacteristic revision = new FidoServiceRevisionCharacteristic(this.server, this.enabled);
    // The characteristics are appended in this order: control point, status, length, revision
    // bitfield, revision.
    this.characteristics.add(controlPoint);
    this.characteristics.add(controlPointStatus);
    this.characteristics.add(controlPointLength);
    this.characteristics.add(revisionBitfield);
    this.characteristics.add(revision);
  }

  @Override
  public void updateConnection(GattConnection connection, int state) {
    super.updateConnection(connection, state);
  }


}
