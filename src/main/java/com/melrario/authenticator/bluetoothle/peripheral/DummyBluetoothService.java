/*
 * Service with no work and no binding: every start stops it at once, and START_NOT_STICKY keeps
 * the system from recreating it.
 */
package com.melrario.authenticator.bluetoothle.peripheral;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Started beside BluetoothService's foreground start on Android 7 and older; it ends at once. */
public class DummyBluetoothService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
