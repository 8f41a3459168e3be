/*
 * Serves a characteristic's text label over GATT: setStringValue stores it as UTF-8 bytes, reads
 * return it piece by piece by offset, and writes are always refused.
 */
package u8;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;

import app.ble.DefaultLocale;
import app.bluetooth.gatt.GattConnection;
import ble.gatt.ServerDescriptor;

/** Characteristic User Description descriptor: a read-only text naming its characteristic. */
public class StringCharacteristic extends ServerDescriptor {

    public StringCharacteristic(BluetoothGattServer server) {
        super(DefaultLocale.userDescription, BluetoothGattDescriptor.PERMISSION_READ, server);
    }

    public void setStringValue(String value) {
        setValue(value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    @Override
    public void onReadRequest(GattConnection device, int requestId, int offset) {
        byte[] value = getValue();
        // Returns the value from offset on, clamped: a 30-byte value read at offset 22 gives the
        // last 8 bytes, and at offset 40 an empty array.
        server.sendResponse(device.getDevice(), requestId, BluetoothGatt.GATT_SUCCESS, offset,
                java.util.Arrays.copyOfRange(value, Math.min(offset, value.length), value.length));
    }

    @Override
    public void onWriteRequest(GattConnection device, int requestId, boolean preparedWrite, boolean responseNeeded,
            int offset, byte[] value) {
        if (responseNeeded) {
            // The stored value is never changed; only a write that expects a response hears the
            // refusal.
            server.sendResponse(device.getDevice(), requestId, BluetoothGatt.GATT_WRITE_NOT_PERMITTED, offset, null);
        }
    }
}
