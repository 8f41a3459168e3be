/*
 * Declares a primary GATT service under the device-info UUID from DefaultLocale.
 * defineCharacteristics fills the inherited characteristics list with one battery-level
 * characteristic built on the inherited server.
 */
package app.gatt;

import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;

import battery.BatteryLevelService;

import ble.gatt.ServerService;

import app.ble.DefaultLocale;

import java.util.UUID;

public class DeviceInfoService extends ServerService {
    public static final String TAG3 = DeviceInfoService.class.getSimpleName();

    /**
     * Static so it can be passed to the super constructor, which runs before instance fields are
     * set.
     */
    protected static final UUID serviceUuid = DefaultLocale.deviceInfoService;

    public DeviceInfoService(BluetoothGattServer gattServer) {
        super(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY, gattServer);
    }

    @Override
    protected void defineCharacteristics() {
        BatteryLevelService batteryLevelChar = new BatteryLevelService(server);

        characteristics.add(batteryLevelChar);
    }

}
