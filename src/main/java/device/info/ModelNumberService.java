/*
 * Exposes a read-only GATT characteristic whose UUID comes from DefaultLocale.modelNumber and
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

public class ModelNumberService extends ServerCharacteristic {

    public static final String TAG7 = ManufacturerNameService.class.getSimpleName();

    protected static final UUID SERVICE_UUID = DefaultLocale.modelNumber;
    /**
     * This is fixed, so every read returns identical bytes.
     */
    private final String value = "v1.0";

    public ModelNumberService(BluetoothGattServer server) {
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
        AppLogger.debug(TAG7, String.format("Read request from '%s' characteristic.", "Model Number String"));
        // The string is encoded with the platform default charset on every read.
        byte[] val = value.getBytes();
        // The entire array is sent with GATT_SUCCESS and the requested offset echoed, not applied
        // to the data. For example, "v1.0" encodes to 4 bytes.
        server.sendResponse(gattConnection.getDevice(), requestId, BluetoothGatt.GATT_SUCCESS, offset, val);
    }

    @Override
    public void onWriteRequest(GattConnection gattConnection, int requestId, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {

    }
}
