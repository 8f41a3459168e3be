/*
 * Base class for a GATT server characteristic that owns its descriptors and tracks which
 * connections are subscribed. A subclass fills descriptors in defineDescriptors, which the
 * constructor calls before registering each entry with the platform characteristic. Notifications
 * are posted to the main thread, where the value is set and the server pushes it to the connection
 * named by the notification. Connection changes fan out to every listed descriptor and drop a
 * disconnected connection from the device list, and release tears both lists down and drops the
 * server.
 */
package ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;

import app.ble.notify.CharacteristicNotification;
import app.bluetooth.gatt.GattConnection;
import scheduler.MainThread;
import java.util.Optional;
import u8.ByteCharacteristic;
import u8.StringCharacteristic;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Server characteristic
 *
 */
public abstract class ServerCharacteristic extends BluetoothGattCharacteristic {

    private static final String TAG = ServerCharacteristic.class.getSimpleName();
    protected BluetoothGattServer server;
    /**
     * Descriptors defined by the subclass; only these are registered in the constructor, told of
     * connection changes and released.
     */
    protected List<ServerDescriptor> descriptors;
    /**
     * Each connection is held at most once, since addDevice checks membership first; matching uses
     * equals through contains, indexOf and remove.
     */
    protected List<GattConnection> devices;

    public ServerCharacteristic(UUID uuid, int properties, int permissions, BluetoothGattServer server) {
        super(uuid, properties, permissions);
        this.server = server;
        descriptors = new ArrayList<>();
        devices = new ArrayList<>();
        // Runs before the subclass constructor body and field initializers, so an override must
        // not depend on subclass fields; whatever it puts in descriptors is then registered by
        // addAllDescriptors.
        defineDescriptors();
        addAllDescriptors();
    }

    protected abstract void defineDescriptors();

    protected static ByteCharacteristic newByteCharacteristic(BluetoothGattServer server, byte[] value,
            boolean throwError) {
        final ByteCharacteristic item = new ByteCharacteristic(server, throwError);
        item.setValue(value);
        return item;
    }

    protected static StringCharacteristic createDescriptor(BluetoothGattServer server, String value) {
        final StringCharacteristic item = new StringCharacteristic(server);
        item.setStringValue(value);
        return item;
    }

    public void sendNotification(CharacteristicNotification notification) {
        // Returns at once; setting the value and sending both happen later on the main thread, so
        // the caller never sees an exception from them.
        MainThread.getInstance().execute(() -> notifyChange(notification));
    }

    private void notifyChange(CharacteristicNotification notification) {
        setValue(notification.value);
        try {
            isDeviceSubscribed(notification.service);
            try {
                // The false argument requests a plain notification rather than an acknowledged
                // indication; a failure here and one from the outer block both end in the
                // service's onError.
                notification.service.getGattServer().notifyCharacteristicChanged(notification.service.getDevice(),
                        ServerCharacteristic.this, false);
            } catch (Exception e) {
                notification.service.onError(e);
            }
        } catch (Exception exp) {
            notification.service.onError(exp);
        }
    }

    public boolean isDeviceSubscribed(GattConnection device) {
        return devices.contains(device);
    }

    protected abstract void onDeviceAdded(GattConnection connection);

    protected abstract void onDeviceRemoved(GattConnection connection);

    public void removeDevice(GattConnection connection) {

        if (isDeviceSubscribed(connection)) {
            devices.remove(connection);
            onDeviceRemoved(connection);
        }
    }

    public void addDevice(GattConnection connection) {

        if (!isDeviceSubscribed(connection)) {
            devices.add(connection);
            onDeviceAdded(connection);
        }
    }

    protected void setNotification(boolean enable, boolean throwError) {

        // The descriptor is added straight to the platform characteristic and not to descriptors,
        // so updateConnection and release never reach it.
        final ByteCharacteristic descr = newByteCharacteristic(server,
                enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE,
                throwError);

        addDescriptor(descr);
    }

    public abstract void onReadRequest(GattConnection device, int requestId, int offset);

    public abstract void onWriteRequest(GattConnection device, int requestId, boolean preparedWrite, boolean responseNeeded,
            int offset, byte[] value);

    public void updateConnection(GattConnection device, int newState) {
        if (this.descriptors != null) {
            for (ServerDescriptor descriptor : this.descriptors) {
                descriptor.onConnectionChange(device, newState);
            }
        }
        // Descriptors are told first, even about a connection not in the device list; the device
        // is then dropped only on disconnect, and unlike removeDevice this path does not call
        // onDeviceRemoved.
        final int p = devices.indexOf(device);
        if ((newState == BluetoothGatt.STATE_DISCONNECTED) && (p >= 0)) {
            devices.remove(p);
        }
    }

    public void release() {

        server = null;

        Optional.ofNullable(descriptors).ifPresent(ServerCharacteristic::releaseDescriptors);

        if (devices != null)
            devices.clear();
    }

    private static void releaseDescriptors(List<ServerDescriptor> list) {
        list.forEach(ServerCharacteristic::detachDescriptor);
        list.clear();
    }

    private static void detachDescriptor(ServerDescriptor descriptor) {
        descriptor.release();
    }

    private void addAllDescriptors() {
        Optional.ofNullable(this.descriptors).ifPresent(this::attachDescriptors);
    }

    private void attachDescriptor(ServerDescriptor descriptor) {
        this.addDescriptor(descriptor);
    }

    private void attachDescriptors(List<ServerDescriptor> list) {
        list.forEach(this::attachDescriptor);
    }

}
