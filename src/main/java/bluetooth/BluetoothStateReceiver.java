/*
 * Listens for adapter state broadcasts and forwards two of them to a BluetoothStateCallback:
 * turning off calls onBluetoothOff, and fully on calls onBluetoothOn. The other two states are
 * only logged. Any other value is ignored, including the ERROR default used when the extra is
 * missing.
 */
package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import broadcast.ActionReceiver;
import broadcast.ReceiverScope;

import java.util.ArrayList;
import java.util.List;

public class BluetoothStateReceiver extends ActionReceiver {

    private static final String TAG = BluetoothStateReceiver.class.getSimpleName();

    private final BluetoothStateCallback listener;

    public BluetoothStateReceiver(Context context, ReceiverScope scope, BluetoothStateCallback listener) {
        super(context, scope);
        this.listener = listener;
    }

    @Override
    public List<String> getActions() {
        // ActionReceiver registers only for ACTION_STATE_CHANGED.
        List<String> actions = new ArrayList<>();
        actions.add(BluetoothAdapter.ACTION_STATE_CHANGED);
        return actions;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.BLUETOOTH_STATE_RECEIVER, TAG + ": " + "BluetoothAdapter.STATE_OFF");
                    break;
                // Teardown starts at TURNING_OFF, before the adapter reaches OFF.
                case BluetoothAdapter.STATE_TURNING_OFF:
                    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.BLUETOOTH_STATE_RECEIVER, TAG + ": " + "BluetoothAdapter.STATE_TURNING_OFF");
                    listener.onBluetoothOff();
                    break;
                // Start waits for STATE_ON rather than TURNING_ON.
                case BluetoothAdapter.STATE_ON:
                    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.BLUETOOTH_STATE_RECEIVER, TAG + ": " + "BluetoothAdapter.STATE_ON");
                    listener.onBluetoothOn();
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.BLUETOOTH_STATE_RECEIVER, TAG + ": " + "BluetoothAdapter.STATE_TURNING_ON");
                    break;
            }
        }
    }
}
