package bluetooth;

/**
 * BluetoothStateReceiver calls these methods on adapter state changes.
 */
public interface BluetoothStateCallback {
    /**
     * Start BLE again
     */
    void onBluetoothOn();

    /**
     * Bluetooth is turned off at runtime, do actions to stop ble opr
     */
    void onBluetoothOff();
}
