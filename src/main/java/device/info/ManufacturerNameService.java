/*
 * Exposes a read-only GATT characteristic whose UUID comes from DefaultLocale.manufacturerName and
 * whose value is a fixed string. Each read request is answered at once through the server with
 * that string. Descriptor setup, device add and remove, and write requests do nothing.
 */
package device.info;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;

import app.glide.AppLogger;

import app.bluetooth.gatt.GattConnection;

import java.util.UUID;

import ble.gatt.ServerCharacteristic;

import app.ble.DefaultLocale;

public class ManufacturerNameService extends ServerCharacteristic {

    public static final String TAG6 = ManufacturerNameService.class.getSimpleName();

    protected static final UUID SERVICE_UUID = DefaultLocale.manufacturerName;
    /**
     * This is constant, so every client read sees the same bytes.
     */
    private final String value = "ExampleVendor";

    public ManufacturerNameService(BluetoothGattServer server) {
        super(SERVICE_UUID, BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ, server);
    }

    @Override
    protected void defineDescriptors() {

    }

    @Override
    protected void onDeviceAdded(GattConnection gattConnection) {

    }

    @Override
    protected void onDeviceRemoved(GattConnection gattConnection) {

    }

    @Override
    public void onReadRequest(GattConnection gattConnection, int requestId, int offset) {
        AppLogger.debug(TAG6, String.format("Read request from '%s' characteristic.", "Manufacturer Name String"));
        // The string is encoded with the platform default charset each time a read arrives.
        byte[] val = value.getBytes();
        // The full array is returned with GATT_SUCCESS and the offset passed back unchanged, not
        // used to cut the data. For example, "ExampleVendor" is 13 bytes.
        server.sendResponse(gattConnection.getDevice(), requestId, BluetoothGatt.GATT_SUCCESS, offset, val);
    }

    @Override
    public void onWriteRequest(GattConnection gattConnection, int requestId, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {

    }
}
