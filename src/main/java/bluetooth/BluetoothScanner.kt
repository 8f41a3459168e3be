/*
 * Wraps the system BLE scanner to start and stop unfiltered low-latency scans that report to a
 * caller's ScanCallback; the scanner and its settings are created lazily on first use.
 */
package bluetooth

import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanSettings
import android.content.Context

class BluetoothScanner(private val context: Context) {

    private val scannerLazy: Lazy<BluetoothLeScanner?> = lazy {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.bluetoothLeScanner
    }

    private val settingsLazy: Lazy<ScanSettings> = lazy(DefaultScanSettings)

    /**
     * When the lazy value is null, BluetoothManager is asked again, so a scanner that appears
     * later is still found; while there is none, start and stop do nothing.
     */
    private val scanner: BluetoothLeScanner?
        get() = scannerLazy.value
            ?: (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.bluetoothLeScanner

    private val scanSettings: ScanSettings
        get() = settingsLazy.value

    fun startScan(scanCallback: ScanCallback) {
        scanner?.startScan(null, scanSettings, scanCallback) // Scan all devices without filter
    }

    fun stopScan(scanCallback: ScanCallback) {
        scanner?.stopScan(scanCallback)
    }

    private object DefaultScanSettings : () -> ScanSettings {
        override fun invoke(): ScanSettings {
            return ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build()
        }
    }
}
