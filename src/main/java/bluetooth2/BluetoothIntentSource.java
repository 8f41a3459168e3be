/*
 * Streams BluetoothIntent snapshots as an RxJava Observable and can be stopped.
 */
package bluetooth2;

import io.reactivex.rxjava3.core.Observable;

public interface BluetoothIntentSource {
    Observable<BluetoothIntent> observeIntents();

    void stop();
}
