package com.melrario.authenticator.bluetoothle.peripheral;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import bluetooth.ForegroundServiceNotifier;
import dagger.android.AndroidInjection;

/**
 * The phone's BLE peripheral as a foreground service: started by the screens and at boot, bound by
 * the screens through its LocalBinder.
 */
public class BluetoothService extends Service {

    private final IBinder binder = new LocalBinder();

    public static void start(Context context) {
        ContextCompat.startForegroundService(context, new Intent(context, BluetoothService.class));
    }

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
        ForegroundServiceNotifier.startForegroundNotification(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public BluetoothService getService() {
            return BluetoothService.this;
        }
    }
}
