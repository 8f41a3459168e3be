/*
 * Checks for a nearby computer by Bluetooth LE scanning: the bound service checks permissions and
 * radio state, starts a scan, and compares each advertisement with the value held in BtInfoStore.
 * Two parts of an advertisement are tried: manufacturer-specific data for id 18756, and the
 * advertised service UUIDs. Each is turned into a lowercase hex string and searched for the stored
 * value. Progress is published through state, while result stays RESULT_FAILED until a match.
 */
package com.melrario.authenticator.fido.consent

import android.Manifest
import android.app.Service
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.lifecycle.MutableLiveData
import bluetooth.BluetoothScanner
import bluetooth.BluetoothStatusChecker
import auth.enrollment.BtInfoStore
import app.crash.AppLogger
import app.crash.EventTag
import app.crash.LogCategory
import app.crash.LogLevel

class UserProximityService : Service() {
    private val tag: String = UserProximityService::class.java.simpleName
    private val binder = LocalBinder()
    /**
     * Holds BLUETOOTH_PERMISSION_NEEDED only until onCreate runs checkRequirements. Values are
     * posted, so observers get them on the main thread, and a value can be skipped if another is
     * posted before it is dispatched.
     */
    val state = MutableLiveData<ServiceState>(ServiceState.BLUETOOTH_PERMISSION_NEEDED)
    /**
     * Changes only to RESULT_SUCCESS, on a match in onScanResult; read it once state reaches
     * SCAN_FINISHED.
     */
    var result = ConsentResult.RESULT_FAILED
    private val locationManager: LocationManager by lazy(this@UserProximityService::createLocationManager)
    private val bluetoothScanner: BluetoothScanner by lazy(this@UserProximityService::createBluetoothScanner)

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            AppLogger.writeLog(
                LogLevel.LOG,
                LogCategory.LOG_FILE,
                EventTag.BLUETOOTH_PROXIMITY_SERVICE,
                "$tag: onScanResult: $result"
            )
            // Either part of the advertisement may carry the stored value, and the scan is stopped
            // on the first match.
            if (checkWindowsBtInfo(result) || checkMacOsBtInfo(result)) {
                AppLogger.writeLog(
                    LogLevel.LOG,
                    LogCategory.LOG_FILE,
                    EventTag.BLUETOOTH_PROXIMITY_SERVICE,
                    "$tag: scanCallback: data matched with remote value"
                )
                bluetoothScanner.stopScan(this)
                // Assigned before SCAN_FINISHED is posted, so an observer reacting to that state
                // reads RESULT_SUCCESS.
                this@UserProximityService.result = ConsentResult.RESULT_SUCCESS
                state.postValue(ServiceState.SCAN_FINISHED)
            }
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
        }
    }

    /**
     * Uses a case-sensitive substring test, so the stored btInfo must appear in lowercase hex as
     * the callers build data. A null data or a null stored value gives false.
     */
    private fun checkBtInfo(data: String?): Boolean {
        if (data != null) {
            AppLogger.writeLog(
                LogLevel.LOG,
                LogCategory.LOG_FILE,
                EventTag.BLUETOOTH_PROXIMITY_SERVICE,
                "$tag: checkBtInfo: data received: $data btInfo : ${BtInfoStore.getInstance().btInfo}"
            )
            if (BtInfoStore.getInstance().btInfo != null) {
                if (data.contains(BtInfoStore.getInstance().btInfo, false)) {
                    return true
                }
            }
        }
        return false
    }

    private fun checkMacOsBtInfo(result: ScanResult?): Boolean {
        AppLogger.writeLog(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.BLUETOOTH_PROXIMITY_SERVICE,
            "$tag: checkMacOsBtInfo"
        )
        // A missing scan record or UUID list gives false. Otherwise each UUID is flattened to 32
        // hex digits, e.g. 0000fe2c-0000-1000-8000-00805f9b34fb becomes
        // 0000fe2c00001000800000805f9b34fb.
        result?.scanRecord?.let { scanRecord ->
            scanRecord.serviceUuids?.forEach {
                val uuid = it.uuid.toString()
                val hex = uuid.replace("-", "")
                if (checkBtInfo(hex)) {
                    return true
                }
            }
        }
        return false
    }

    private fun checkWindowsBtInfo(result: ScanResult?): Boolean {
        AppLogger.writeLog(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.BLUETOOTH_PROXIMITY_SERVICE,
            "$tag: checkWindowsBtInfo"
        )
        // Manufacturer-specific data rendered as lowercase hex
        val data = result?.scanRecord?.getManufacturerSpecificData(18756)?.joinToString(separator = "") {
            // Each byte becomes two digits, and negative bytes print unsigned, so 0x0A and -1 give
            // 0aff. If the record has no data for id 18756, the chain yields null and the check
            // fails.
            String.format("%02x", it)
        }
        return checkBtInfo(data)
    }

    private fun createBluetoothScanner(): BluetoothScanner {
        return BluetoothScanner(applicationContext)
    }

    private fun isBluetoothEnabled() = BluetoothStatusChecker.isBluetoothEnabled(applicationContext)

    /**
     * Below Android 12 these runtime permissions do not exist, so this check passes; from Android
     * 12 on, all three must be granted.
     */
    private fun hasBluetoothPermissions() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission(Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED
    } else {
        true
    }

    private fun isLocationEnabled(): Boolean {
        // From Android 12 both location checks always pass; below it, an enabled GPS or network
        // provider is enough.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            true
        } else {
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }
    }

    private fun hasLocationPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            true
        } else {
            checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun startBluetoothScanning() {
        AppLogger.writeLog(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.BLUETOOTH_PROXIMITY_SERVICE,
            "$tag: startBluetoothScanning"
        )
        bluetoothScanner.startScan(scanCallback)
    }

    fun checkRequirements() {
        AppLogger.writeLog(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.BLUETOOTH_PROXIMITY_SERVICE,
            "$tag: checkRequirements"
        )
        // Checks run in a fixed order and only the first failure is posted. With Bluetooth off and
        // location permission missing, for example, the state is BLUETOOTH_IS_OFF. The scan starts
        // only when every check passes.
        when {
            !hasBluetoothPermissions() -> state.postValue(ServiceState.BLUETOOTH_PERMISSION_NEEDED)
            !isBluetoothEnabled() -> state.postValue(ServiceState.BLUETOOTH_IS_OFF)
            !hasLocationPermission() -> state.postValue(ServiceState.LOCATION_PERMISSION_NEEDED)
            !isLocationEnabled() -> state.postValue(ServiceState.LOCATION_IS_OFF)
            else -> {
                state.postValue(ServiceState.SCAN_STARTED)
                startBluetoothScanning()
            }
        }
    }

    enum class ConsentResult { RESULT_SUCCESS, RESULT_FAILED }

    override fun onBind(intent: Intent): IBinder {
        AppLogger.writeLog(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.BLUETOOTH_PROXIMITY_SERVICE,
            "$tag: onBind"
        )
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        AppLogger.writeLog(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.BLUETOOTH_PROXIMITY_SERVICE,
            "$tag: onCreate"
        )
        // Runs as soon as the service is created, so binding alone can start a scan.
        checkRequirements()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops callbacks after the service is gone; this creates the lazy scanner if no scan ever
        // ran.
        bluetoothScanner.stopScan(scanCallback)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    inner class LocalBinder : Binder() {
        /**
         * Hands back the service object itself, for in-process clients to observe state and read
         * result.
         */
        fun getService(): UserProximityService = this@UserProximityService
    }

    enum class ServiceState {
        BLUETOOTH_PERMISSION_NEEDED,
        BLUETOOTH_IS_OFF,
        LOCATION_PERMISSION_NEEDED,
        LOCATION_IS_OFF,
        SCAN_STARTED,
        SCAN_FINISHED
    }

    private fun createLocationManager(): LocationManager =
        this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
}
