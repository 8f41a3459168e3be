/*
 * Adapter availability and power states, starting from an unknown one.
 */
package app.bluetooth;

public enum BluetoothState {
    BLUETOOTH_UNKNOWN,
    BLUETOOTH_HARDWARE_NOT_AVAILABLE,
    BLUETOOTH_LE_FEATURE_NOT_AVAILABLE,
    BLUETOOTH_OFF,
    BLUETOOTH_ON,
    BLUETOOTH_PERIPHERAL_NOT_SUPPORTED
}
