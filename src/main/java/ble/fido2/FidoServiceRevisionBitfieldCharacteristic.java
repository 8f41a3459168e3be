/*
 * Read-write GATT characteristic on Fff4. Writes are echoed back in the write response when the
 * client asks for one. With longId true, both reads and writes need an encrypted link.
 */
package ble.fido2;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattServer;

import app.bluetooth.gatt.GattConnection;
import app.util.HexUtils;
import ble.gatt.ServerCharacteristic;
import app.ble.DefaultLocale;
import app.glide.AppLogger;

import java.util.UUID;

/**
 * Revision bitfield characteristic; reads always return one fixed byte and writes are only logged and acknowledged.
 */
public class FidoServiceRevisionBitfieldCharacteristic extends ServerCharacteristic {

    public final static String TAG = FidoServiceRevisionBitfieldCharacteristic.class.getSimpleName();

    protected static final UUID serviceUuid = DefaultLocale.characteristicFff4;
    private final String revisionBitfield = "20";

    public FidoServiceRevisionBitfieldCharacteristic(BluetoothGattServer server, boolean longId) {
        // The read and write flags are OR'd together, and longId switches both permissions to
        // their encrypted forms at once.
        super(serviceUuid, PROPERTY_READ | PROPERTY_WRITE, longId ? PERMISSION_READ_ENCRYPTED | PERMISSION_WRITE_ENCRYPTED : PERMISSION_READ | PERMISSION_WRITE, server);

    }

    @Override
    protected void defineDescriptors() {
        descriptors.add(ServerCharacteristic.createDescriptor(server, "FIDO Service Revision Bitfield"));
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
                "FIDO Service Revision Bitfield"));

        // Parsing "20" yields a single byte, 0x20, so every read response is one byte long.
        byte[] buffer = HexUtils.hexToBytes("20");

        // The request's offset is passed back unchanged alongside the full one-byte value.
        server.sendResponse(connection.getDevice(), requestId, BluetoothGatt.GATT_SUCCESS, offset, buffer);
    }


    /**
     * Processing the write requests received by the Characteristic
     */
    @Override
    public void onWriteRequest(GattConnection connection, int requestId, boolean preparedWrite,
                               boolean responseNeeded, int offset, byte[] value) {

        // The written value is logged but not stored; a response is sent when one is needed.
        AppLogger.debug(TAG, String.format("Write request on '%s' characteristic: Value = %s",
                "FIDO Service Revision Bitfield", HexUtils.bytesToHex(value)));
        // With responseNeeded false, the client gets no reply, and the written value only appears
        // in the log.
        if (responseNeeded) {
            // The response value is the same bytes the client wrote.
            server.sendResponse(connection.getDevice(), requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        }



    }


}
