/*
 * Base class for a GATT server descriptor that keeps a reference to the server and leaves read and
 * write handling to subclasses.
 */
package ble.gatt;

import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;

import app.bluetooth.gatt.GattConnection;

import java.util.UUID;

/**
 * GATT descriptor for server
 */
public abstract class ServerDescriptor extends BluetoothGattDescriptor {

    private static final String TAG = ServerDescriptor.class.getSimpleName();

    /**
     * Public and set to null by release, so any code reading it after release gets null.
     */
    public BluetoothGattServer server;

    public ServerDescriptor(UUID uuid, int permissions, BluetoothGattServer server) {
        super(uuid, permissions);
        this.server = server;
    }

    public abstract void onReadRequest(GattConnection device, int requestId, int offset);

    public abstract void onWriteRequest(GattConnection device, int requestId, boolean preparedWrite, boolean responseNeeded,
            int offset, byte[] value);

    /**
     * Update data depending on the connection state
     * 
     * @param device
     * @param newState
     */
    public void onConnectionChange(GattConnection device, int newState) {

    }

    // Drops the server reference
    public void release() {
        server = null;
    }
}
