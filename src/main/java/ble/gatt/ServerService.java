/*
 * Base class for a GATT server service that builds its characteristic list from the subclass,
 * registers each one with the platform service, and looks them up by UUID. Connection changes are
 * passed to every characteristic, which in turn updates its descriptors and subscribed devices.
 * close releases every characteristic and clears the list, so later lookups find nothing; the
 * started flag is only read and written by callers and is not changed by close.
 */
package ble.gatt;

import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;

import app.bluetooth.gatt.GattConnection;
import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * GATT service for server
 * 
 */
public abstract class ServerService extends BluetoothGattService {

    private static final String TAG = ServerService.class.getSimpleName();
    protected BluetoothGattServer server;
    private boolean started;
    protected List<ServerCharacteristic> characteristics;

    public ServerService(UUID uuid, int serviceType, BluetoothGattServer server) {
        super(uuid, serviceType);
        this.server = server;
        characteristics = new ArrayList<ServerCharacteristic>();
        // Called before subclass field initializers run, so an override must not depend on
        // subclass fields; whatever it adds is then registered by addCharacteristics.
        defineCharacteristics();
        addCharacteristics();

        this.started = false;
    }

    protected abstract void defineCharacteristics();

    public Optional<ServerCharacteristic> findCharacteristic(UUID uuid) {
        // Returns the first characteristic in list order whose UUID equals the argument, or an
        // empty Optional when none matches or the list is empty.
        return Optional.ofNullable(characteristics.stream().filter(it -> matchesUuid(uuid, it)).findFirst().orElse(null));
    }

    private static boolean matchesUuid(UUID uuid, ServerCharacteristic it) {
        return it.getUuid().equals(uuid);
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    /**
     * Update data depending on the connection state
     * 
     * @param device
     * @param newState
     */
    public void updateConnection(GattConnection device, int newState) {
        Optional.ofNullable(characteristics).ifPresent((list) -> updateCharacteristics(device, newState, list));
    }

    private static void updateCharacteristics(GattConnection device, int newState, List<ServerCharacteristic> list) {
        list.forEach((item) -> updateCharacteristic(device, newState, item));
    }

    private static void updateCharacteristic(GattConnection device, int newState, ServerCharacteristic item) {
        item.updateConnection(device, newState);
    }

    public void close() {

        // Each characteristic drops its server, descriptors and devices before the list is
        // cleared; close makes no removal call on the platform service itself.
        Optional.ofNullable(characteristics).ifPresent(ServerService::releaseCharacteristics);

        server = null;
    }

    private static void releaseCharacteristics(List<ServerCharacteristic> list) {
        list.forEach(ServerService::releaseCharacteristic);
        list.clear();
    }

    private static void releaseCharacteristic(ServerCharacteristic characteristic) {
        characteristic.release();
    }

    private void addCharacteristics() {
        Optional.ofNullable(this.characteristics).ifPresent(this::attachCharacteristics);
    }

    private void attachCharacteristic(ServerCharacteristic characteristic) {
        this.addCharacteristic(characteristic);
    }

    private void attachCharacteristics(List<ServerCharacteristic> characteristics) {
        characteristics.forEach(this::attachCharacteristic);
    }

}
