/*
 * Exposes a read-only GATT characteristic whose UUID comes from DefaultLocale.firmwareRevision and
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

public class FirmwareRevisionService extends ServerCharacteristic {

    public static final String TAG5 = ManufacturerNameService.class.getSimpleName();

    protected static final UUID SERVICE_UUID = DefaultLocale.firmwareRevision;
    /**
     * This never changes, so every read returns the same bytes.
     */
    private final String value = "ExampleVendor";

    public FirmwareRevisionService(BluetoothGattServer server) {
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
        AppLogger.debug(TAG5, String.format("Read request from '%s' characteristic.", "Firmware Revision String"));
        // The string is encoded with the platform default charset on each read.
        byte[] val = value.getBytes();
        // The whole array is sent with GATT_SUCCESS and the requested offset echoed back, without
        // slicing by offset. For example, "ExampleVendor" gives 13 bytes.
        server.sendResponse(gattConnection.getDevice(), requestId, BluetoothGatt.GATT_SUCCESS, offset, val);
    }

    @Override
    public void onWriteRequest(GattConnection gattConnection, int requestId, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {

    }
}
