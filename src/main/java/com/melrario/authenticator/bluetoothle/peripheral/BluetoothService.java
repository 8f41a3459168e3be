/*
 * Foreground service that sets up the shared BluetoothController once, in onCreate, and hands it
 * out through LocalBinder; bound clients call getService and then either getter, and both return
 * the same controller.
 */
package com.melrario.authenticator.bluetoothle.peripheral;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import bluetooth.BluetoothController;
import bluetooth.ForegroundServiceNotifier;
import bluetooth2.BluetoothIntentSource;
import dagger.android.AndroidInjection;

/**
 * The phone's BLE peripheral as a foreground service: started by the screens and at boot, bound by
 * the screens through its LocalBinder. It runs the GATT server and advertising (BluetoothController).
 */
public class BluetoothService extends Service {

    private final IBinder binder = new LocalBinder();
    private BluetoothController peripheralManager;

    public static void start(Context context) {
        // startForegroundService lets the service start from the background on Android 8 and
        // later; ContextCompat falls back to startService on older versions.
        ContextCompat.startForegroundService(context, new Intent(context, BluetoothService.class));
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, as dagger.android requires.
        AndroidInjection.inject(this);
        super.onCreate();
        ForegroundServiceNotifier.startForegroundNotification(this);
        peripheralManager = BluetoothController.getInstance();
        peripheralManager.initialize();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY: if the process is killed, the system recreates the service, running
        // onCreate and initialize again; the intent itself is ignored.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public BluetoothController getPeripheralManager() {
        return peripheralManager;
    }

    /** The stream of Bluetooth state snapshots that the main screen shows. */
    public BluetoothIntentSource getBluetoothInteractor() {
        return peripheralManager;
    }

    public class LocalBinder extends Binder {
        public BluetoothService getService() {
            return BluetoothService.this;
        }
    }
}
