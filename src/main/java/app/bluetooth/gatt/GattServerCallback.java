/*
 * Receives each GATT server event along with the device it came from, for reads, writes,
 * execute-write, MTU and connection changes, plus one call per service added. BleServerManager
 * implements it and hands itself to a GattServerCallbackHandler when it opens the server.
 */
package app.bluetooth.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

/**
 * Events forwarded from the GATT server.
 */
public interface GattServerCallback {

    /**
     * BleServerManager uses this call to add the next unpublished service, so services are
     * published one at a time.
     */
    void onServiceAdded(BluetoothGattService service);

    void onDescriptorWriteRequest(BluetoothDevice device, int requestId,
            BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded,
            int offset, byte[] value);

    void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset,
            BluetoothGattDescriptor descriptor);

    void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute);

    void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
            BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded,
            int offset, byte[] value);

    void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset,
            BluetoothGattCharacteristic characteristic);

    void onPeerReady(BluetoothDevice device);

    void onConnectionStateChanged(BluetoothDevice device, int status, int newState);

    void onMtuChanged(BluetoothDevice device, int maxPacketSize);

}
