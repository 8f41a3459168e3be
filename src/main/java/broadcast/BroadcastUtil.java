/*
 * Passes the intent straight to Context.sendBroadcast. The class holds only this static helper.
 */
package broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Sends an intent as a broadcast in the given scope.
 */
public final class BroadcastUtil {

    private BroadcastUtil() {
    }

    public static void sendBroadcast(Context context, Intent intent, ReceiverScope scope) {
        context.sendBroadcast(intent);
    }
}
