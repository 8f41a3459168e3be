/*
 * Defines a primary GATT service under the device information UUID. It fills the service with
 * three characteristic objects for manufacturer name, model number and firmware revision, each
 * bound to the same GATT server as the service.
 */
package bluetooth.fido.service;

import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;

import app.ble.DefaultLocale;

import device.info.FirmwareRevisionService;
import device.info.ManufacturerNameService;
import device.info.ModelNumberService;

import ble.gatt.ServerService;

import java.util.UUID;

public class ControlService  extends ServerService {
    public static final String TAG = ControlService.class.getSimpleName();

    /**
     * Static, so it can be passed to the superclass constructor before any instance field exists.
     */
    protected static final UUID SERVICE_UUID = DefaultLocale.deviceInfoService;


    @Override
    protected void defineCharacteristics() {


        ManufacturerNameService manufacturerService = new ManufacturerNameService(server);
        ModelNumberService modelNumberSerivce = new ModelNumberService(server);
        FirmwareRevisionService firmwareRevisionService = new FirmwareRevisionService(server);
        characteristics.add(manufacturerService);
        characteristics.add(modelNumberSerivce);
        characteristics.add(firmwareRevisionService);
    }

    public ControlService(BluetoothGattServer server) {
        super(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY, server);
    }

}
