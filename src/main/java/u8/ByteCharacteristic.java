/*
 * Serves the configuration descriptor of a GATT characteristic: reads return its value, and writes
 * change which connected devices the characteristic notifies. A subscribing write adds the device
 * to the characteristic and tells the connection, with the service, that it is subscribed; an
 * unsubscribing write undoes both.
 */
package u8;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;

import java.util.Arrays;

import app.ble.DefaultLocale;
import app.bluetooth.gatt.GattConnection;
import ble.gatt.ServerCharacteristic;
import ble.gatt.ServerDescriptor;
import ble.gatt.ServerService;

/**
 * Client Characteristic Configuration descriptor: a client's write of the notification bytes
 * subscribes it to its characteristic's notifications, or unsubscribes it. With throwError a
 * write of any other value is refused.
 */
public class ByteCharacteristic extends ServerDescriptor {
    private final boolean throwError;

    public ByteCharacteristic(BluetoothGattServer server, boolean throwError) {
        // Readable and writable, since clients must write it to subscribe.
        super(DefaultLocale.clientCharacteristicConfig,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE, server);
        this.throwError = throwError;
    }

    @Override
    public void onReadRequest(GattConnection device, int requestId, int offset) {
        server.sendResponse(device.getDevice(), requestId, BluetoothGatt.GATT_SUCCESS, offset, getValue());
    }

    @Override
    public void onWriteRequest(GattConnection device, int requestId, boolean preparedWrite, boolean responseNeeded,
            int offset, byte[] value) {
        // The owning characteristic must be a ServerCharacteristic and its service a
        // ServerService, or the casts throw.
        ServerCharacteristic characteristic = (ServerCharacteristic) getCharacteristic();
        int status = BluetoothGatt.GATT_SUCCESS;
        // Notification and indication values both subscribe; this code treats them alike.
        if (Arrays.equals(value, ENABLE_NOTIFICATION_VALUE) || Arrays.equals(value, ENABLE_INDICATION_VALUE)) {
            characteristic.addDevice(device);
            device.updateSubscription(true, (ServerService) characteristic.getService());
        } else if (Arrays.equals(value, DISABLE_NOTIFICATION_VALUE)) {
            characteristic.removeDevice(device);
            device.updateSubscription(false, (ServerService) characteristic.getService());
        } else if (throwError) {
            // Without throwError, an unknown value is answered with success and changes nothing.
            status = BluetoothGatt.GATT_FAILURE;
        }
        // The written value is echoed back in the response; a write without a response gets none.
        if (responseNeeded) {
            server.sendResponse(device.getDevice(), requestId, status, offset, value);
        }
    }
}
