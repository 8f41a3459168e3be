/*
 * Read-only GATT characteristic that answers each read with the connection's current MTU as two
 * bytes. Its write, device-added and device-removed hooks do nothing. With longId true, reads need
 * an encrypted link.
 */
package ble.fido2;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattServer;

import app.bluetooth.gatt.GattConnection;
import ble.gatt.ServerCharacteristic;
import app.ble.DefaultLocale;
import app.glide.AppLogger;

import java.nio.ByteBuffer;
import java.util.UUID;

public class FidoControlPointLengthCharacteristic extends ServerCharacteristic {

    public final static String TAG = FidoControlPointLengthCharacteristic.class.getSimpleName();

    protected static final UUID serviceUuid = DefaultLocale.characteristicFff3;

    public FidoControlPointLengthCharacteristic(BluetoothGattServer server, boolean longId) {
        super(serviceUuid, PROPERTY_READ, longId ? PERMISSION_READ_ENCRYPTED : PERMISSION_READ, server);


    }

    @Override
    protected void defineDescriptors() {
        descriptors.add(ServerCharacteristic.createDescriptor(server, "FIDO Control Point Length"));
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
                "FIDO Control Point Length"));

        // The short cast keeps the low 16 bits. For example, an MTU of 517 stays 517 (0x0205), and
        // anything above 32767 would come out negative.
        short size = (short) connection.getMtu();

        // ByteBuffer is big-endian by default, so 517 goes out as bytes 02 05.
        ByteBuffer buffer = ByteBuffer.allocate(2).putShort(size);

        byte[] mtuSizeBuffer = buffer.array();

        // The full two-byte array is sent with the request's offset passed through unchanged.
        server.sendResponse(connection.getDevice(), requestId, BluetoothGatt.GATT_SUCCESS, offset, mtuSizeBuffer);
    }

    /**
     * Processing the write requests received by the Characteristic
     */
    @Override
    public void onWriteRequest(GattConnection connection, int requestId, boolean preparedWrite,
                               boolean responseNeeded, int offset, byte[] value) {

    }

}
