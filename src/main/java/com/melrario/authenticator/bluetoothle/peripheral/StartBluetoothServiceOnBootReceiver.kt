/*
 * Reacts to the boot-completed broadcast by starting BluetoothService, unless AndroidUtils reports
 * that it is already running; other actions are ignored.
 */
package com.melrario.authenticator.bluetoothle.peripheral

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util.AndroidUtils

/**
 * Starts the BLE service on device boot if it is not already running
 */
class StartBluetoothServiceOnBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        if (Intent.ACTION_BOOT_COMPLETED == intent!!.action) {
            try {
                if (!AndroidUtils.isServiceRunning(
                        context,
                        BluetoothService::class.java
                    )
                ) {

                    BluetoothService.start(context)

                }
            } catch (e: Exception) {
                // Any exception from the running check or the start is only printed, so the
                // receiver returns normally instead of crashing.
                e.printStackTrace()
            }
        }
    }
}
