/*
 * The platform calls these methods when an advertising start succeeds or fails. Both forward the
 * outcome through AdvertiseHandler using the application context, since the callback holds no
 * context of its own. A failure also logs its error code first.
 */
package ble;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

import com.melrario.authenticator.app.App;

import app.glide.AppLogger;
import bluetooth.AdvertiseHandler;

/** Broadcasts the outcome of BleServerManager's advertising start (AdvertiseHandler). */
public class BleAdvertiseCallback extends AdvertiseCallback {
    private static final String TAG = BleAdvertiseCallback.class.getSimpleName();

    @Override
    public void onStartSuccess(AdvertiseSettings settingsInEffect) {
        AdvertiseHandler.sendAdvertiseStartSuccess(App.getAppContext());
    }

    @Override
    public void onStartFailure(int errorCode) {
        AppLogger.error(TAG, "Advertising failed to start: " + errorCode);
        AdvertiseHandler.sendAdvertiseStartFailure(App.getAppContext(), errorCode);
    }
}
