/*
 * Notify-only GATT characteristic on Fff2, the same UUID the control point uses to send responses.
 * When a device is added and the owning service's mode is not SOLO, it pushes a fragment with
 * status byte -64 and value 00 01. Reads and writes are ignored.
 */
package ble.fido2;

import android.bluetooth.BluetoothGattServer;

import app.bluetooth.gatt.GattConnection;
import ble.fido.AbstractGattService;
import ble.gatt.ServerCharacteristic;
import app.ble.DefaultLocale;
import flavor.FidoFlavor;

import java.util.UUID;

public class FidoControlPointStatusCharacteristic extends ServerCharacteristic {

    public final static String TAG = FidoControlPointStatusCharacteristic.class.getSimpleName();

    protected static final UUID serviceUuid = DefaultLocale.characteristicFff2;
    /**
     * As a signed byte, -64 is sent as 0xC0.
     */
    private byte status = -64;
    private byte[] statusValue = {0x00,0x01};

    public FidoControlPointStatusCharacteristic(BluetoothGattServer server, boolean longId) {
        // Permissions are 0 and the only property is notify. Notification setup is delegated to
        // setNotification, with longId passed through.
        super(serviceUuid, PROPERTY_NOTIFY, 0, server);

        setNotification(true, longId);

    }

    @Override
    protected void defineDescriptors() {

    }

    @Override
    public void onDeviceAdded(GattConnection connection) {

        // The cast assumes the owning service is an AbstractGattService, and any other type throws
        // ClassCastException.
        FidoFlavor nodeType = ((AbstractGattService)getService()).mode;
        if(!nodeType.equals(FidoFlavor.SOLO)) {
            connection.onFragment(getService().getUuid(), DefaultLocale.characteristicFff2, status, statusValue);

        }
    }


    @Override
    public void onDeviceRemoved(GattConnection connection) {

    }

    @Override
    public void onReadRequest(GattConnection connection, int requestId, int offset) {

    }

    /**
     * Processing the write request received by the Characteristic
     */
    @Override
    public void onWriteRequest(GattConnection connection, int requestId, boolean preparedWrite,
                               boolean responseNeeded, int offset, byte[] value) {


    }

    @Override
    public void updateConnection(GattConnection connection, int state) {
        super.updateConnection(connection, state);

    }
}
