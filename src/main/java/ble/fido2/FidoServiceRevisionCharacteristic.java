/*
 * Read-only GATT characteristic on the softwareRevision UUID that answers reads with the text 1.0
 * as bytes. Writes and the device hooks do nothing. With longId true, reads need an encrypted
 * link.
 */
package ble.fido2;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattServer;

import app.bluetooth.gatt.GattConnection;
import ble.gatt.ServerCharacteristic;
import app.ble.DefaultLocale;
import app.glide.AppLogger;

import java.util.UUID;

public class FidoServiceRevisionCharacteristic extends ServerCharacteristic {

    public final static String TAG = FidoServiceRevisionCharacteristic.class.getSimpleName();

    protected static final UUID serviceUuid = DefaultLocale.softwareRevision;
    private final String revision = "1.0";

    public FidoServiceRevisionCharacteristic(BluetoothGattServer server, boolean longId) {
        super(serviceUuid, PROPERTY_READ, longId ? PERMISSION_READ_ENCRYPTED : PERMISSION_READ, server);


    }

    @Override
    protected void defineDescriptors() {
        descriptors.add(ServerCharacteristic.createDescriptor(server, "FIDO Service Revision"));
    }

    @Override
    protected void onDeviceAdded(GattConnection connection) {

    }

    @Override
    protected void onDeviceRemoved(GattConnection connection) {

    }


    @Override
    public void onReadRequest(GattConnection connection, int requestId, int offset) {

        AppLogger.debug(TAG, String.format("Read request from '%s' characteristic.",
                "FIDO Service Revision"));

        // getBytes without a charset uses the platform default. Under UTF-8 or any
        // ASCII-compatible default, this gives the three bytes 0x31 0x2E 0x30.
        byte[] buffer = "1.0".getBytes();

        // The reply carries GATT_SUCCESS with the value buffer attached.
        server.sendResponse(connection.getDevice(), requestId, BluetoothGatt.GATT_SUCCESS, offset, buffer);
    }

    /**
     * No sendResponse call is made here, so a write gets no reply even when responseNeeded is
     * true.
     */
    @Override
    public void onWriteRequest(GattConnection connection, int requestId, boolean preparedWrite,
                               boolean responseNeeded, int offset, byte[] value) {

    }


}
