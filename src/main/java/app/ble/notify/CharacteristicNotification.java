/*
 * Carries one characteristic notification for the notify queue: the GATT connection, the service
 * and characteristic UUIDs, and the value bytes to send.
 */
package app.ble.notify;

import app.bluetooth.gatt.GattConnection;

import java.util.UUID;

// Represents a Notification which is set for a characteristic on a service
public class CharacteristicNotification extends NotifyTask {
    public GattConnection service;
    public UUID serviceUuid;
    public UUID characteristicUuid;
    public byte[] value;

    public CharacteristicNotification(GattConnection service, UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        // Fixes the task type to NOTIFY_CHARACTERISTIC and its timeout to 2000 ms for every
        // instance.
        super(NotifyType.NOTIFY_CHARACTERISTIC, 2000);
        this.service = service;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.value = value;
    }
}
