package bluetooth2;

import reactive.Observable2;

/**
 * Supplies a stream of BluetoothIntent snapshots, plus a stop call.
 */
public interface BluetoothIntentSource {
    Observable2<BluetoothIntent> observeIntents();

    void stop();
}
